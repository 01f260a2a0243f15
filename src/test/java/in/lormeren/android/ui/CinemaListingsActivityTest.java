/*
 * Opens cinema listings from the movie page of entry 30001001 and checks their order by distance.
 * listings taps the page's listings button, runs the intent that was started, waits for the layout
 * to show, and checks the movie title. One test places the device in Chennai through the shadow
 * LocationManager and Util.setLocationAttributes. The other sets no location, so a default place
 * decides the order.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.ui.MovieScreens.app;
import static in.lormeren.android.AppHost.install;
import static in.lormeren.android.ui.MovieScreens.openMovie;
import static in.lormeren.android.ui.MovieScreens.start;
import static in.lormeren.android.ui.MovieScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lormeren.android.R;
import in.lormeren.android.utils.Util;

/**
 * Cinema listings, opened by the movie page's listings button: the cinemas showing the movie nearest the device
 * first, and a cinema's address and show times.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaListingsActivityTest {

	@Before
	public void setUp() throws Exception {
		// install runs before each test, ahead of opening the movie page.
		install();
	}

	/** The listings button of the movie page, and the screen it opens, once loaded. */
	private static CinemaListingsActivity listings() throws Exception {
		MovieProfileActivity movie = openMovie("30001001");
		movie.findViewById(R.id.listings).performClick();
		Intent i = shadowOf(movie).getNextStartedActivity();
		assertEquals(CinemaListingsActivity.class.getName(), i.getComponent().getClassName());
		final CinemaListingsActivity a = start(CinemaListingsActivity.class, i);
		// The layout turns visible only after the listings load, so this wait is what makes the
		// name checks below valid.
		waitUntil(() -> a.findViewById(R.id.cinemalayout).getVisibility() == View.VISIBLE);
		assertEquals("The Long Road", ((TextView) a.findViewById(R.id.movieName)).getText().toString());
		return a;
	}

	private static String name(CinemaListingsActivity a, int row) {
		ViewGroup list = (ViewGroup) a.findViewById(R.id.cinemaNamesList);
		// row is a child index of the laid-out list, where 0 is the nearest cinema.
		return ((TextView) list.getChildAt(row).findViewById(R.id.cinemaName)).getText().toString();
	}

	@Test
	public void nearTheDeviceItsCinemaComesFirstAndOpensItsAddressAndTimes() throws Exception {
		Application app = (Application) app();
		// The permission, an enabled GPS provider and a recent last-known fix with 20 m accuracy
		// are all set before setLocationAttributes reads the device location.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = app.getSystemService(LocationManager.class);
		Location chennai = new Location(LocationManager.GPS_PROVIDER);
		chennai.setLatitude(13.0827);
		chennai.setLongitude(80.2707);
		chennai.setAccuracy(20);
		chennai.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, chennai);
		Util.setLocationAttributes(app); // what the splash screen does at start

		CinemaListingsActivity a = listings();
		// From Chennai, the Royapettah cinema is nearest and the Koramangala one comes next.
		// Tapping the first row opens its address screen.
		assertEquals("Marina Screens, Royapettah", name(a, 0));
		assertEquals("Galaxy Cinema, Koramangala", name(a, 1));
		((ViewGroup) a.findViewById(R.id.cinemaNamesList)).getChildAt(0).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TheatreAddressActivity.class.getName(), i.getComponent().getClassName());

		TheatreAddressActivity theatre = start(TheatreAddressActivity.class, i);
		assertEquals("25 Whites Road, Royapettah, Chennai",
				((TextView) theatre.findViewById(R.id.addressText)).getText().toString());
		ViewGroup times = (ViewGroup) theatre.findViewById(R.id.cinemaTimingsList);
		// The cinema has two show times, and the second one reads 6:30 PM.
		assertEquals(2, times.getChildCount());
		assertEquals("6:30 PM", ((TextView) times.getChildAt(1).findViewById(R.id.cinemaTimings)).getText().toString());
	}

	@Test
	public void withNoLocationTheCinemasNearTheDefaultPlaceComeFirst() throws Exception {
		CinemaListingsActivity a = listings();
		// All three cinemas are listed, and without a location the MG Road one leads.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.cinemaNamesList)).getChildCount());
		assertEquals("Star Talkies, MG Road", name(a, 0));
		assertEquals("Galaxy Cinema, Koramangala", name(a, 1));
	}
}
