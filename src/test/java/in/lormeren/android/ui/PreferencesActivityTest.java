/*
 * Drives the article browser into the preferences screen and back, checking what the profile list
 * shows, what Save sends to the feed server, and which channel tabs the browser shows afterwards.
 * Each screen test starts the browser from the splash through AppHost, opens preferences from the
 * overflow menu, which pauses and stops the browser, and reads the list row by row. save then
 * waits for the SetProfile request and resumes the browser so it can reload. The last test skips
 * the screens and checks that the profile file written through Util keeps each channel's ticked
 * state.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import feedserver.Store;
import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchProfileModel;
import in.lormeren.android.utils.Util;

/**
 * The preferences screen opened from the browser's overflow menu: the profile's channels and push options, ticking,
 * unticking and dragging, and Save, after which the browser reloads its channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PreferencesActivityTest {

	/**
	 * Kept as a controller rather than an activity so that openPreferences can pause and stop the
	 * browser and save can restart and resume it.
	 */
	ActivityController<ArticleBrowserActivity> browser;
	/**
	 * The preferences list set by openPreferences; row, rows, tap and drag all read it, so
	 * openPreferences must run first.
	 */
	ListView list;

	void startBrowser() throws Exception {
		// Built from the intent the splash screen starts, so the installation and its channels
		// exist before the browser loads its list.
		browser = Robolectric.buildActivity(ArticleBrowserActivity.class, AppHost.nextStarted(AppHost.launch())).setup();
		AppHost.waitForList(browser.get(), 1);
	}

	/**
	 * Joins the tab labels with commas, for example "Top News,Cricket,Movies"; each child of
	 * linearScroll is cast to TextView, so any other child type would throw.
	 */
	String tabs() {
		LinearLayout tabs = (LinearLayout) browser.get().findViewById(R.id.linearScroll);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			s.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i)).getText());
		}
		return s.toString();
	}

	/** Overflow menu, Preferences; waits until the profile is shown. */
	PreferencesActivity openPreferences() throws Exception {
		browser.get().findViewById(R.id.id_menuicon).performClick();
		browser.get().findViewById(R.id.id_preferences).performClick();
		// The click only records the intent, so the preferences activity is built by hand from it.
		Intent intent = shadowOf(browser.get()).getNextStartedActivity();
		browser.pause().stop();
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		list = (ListView) prefs.findViewById(R.id.list);
		// Ten children means every row of the profile is laid out: three channels and five push
		// options plus the two header rows.
		AppHost.waitFor("the profile", () -> list.getAdapter() != null && list.getChildCount() == 10);
		return prefs;
	}

	View row(int position) {
		// Positions are adapter positions; subtracting the first visible one maps them to child
		// views, which only covers rows currently laid out.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The row's text, and "+" when it is ticked. */
	String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(R.id.selectedButton);
			// Header rows have no selectedButton and are plain TextViews; item rows keep their
			// label in TextView01.
			TextView text = (TextView) (button == null ? list.getChildAt(i) : list.getChildAt(i).findViewById(R.id.TextView01));
			// A ticked Cricket row gives "Cricket+", a header gives just its text.
			s.append(i == 0 ? "" : "|").append(text.getText()).append(button != null && ((RadioButton) button).isChecked() ? "+" : "");
		}
		return s.toString();
	}

	void tap(int position) {
		row(position).findViewById(R.id.selectedButton).performClick();
	}

	/** Drags a row by its handle and drops it on another row. */
	void drag(int from, int to) {
		View handle = row(from).findViewById(R.id.ImageView01);
		// Touch points are in list coordinates: x is the handle's centre within its row, and each
		// y adds the row's top to a position inside that row.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, row(from).getTop() + handle.getTop() + handle.getHeight() / 2f, 0));
		float y = row(to).getTop() + row(to).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the main looper runs whatever the list posted during the drag before the rows are
		// read again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	void save(PreferencesActivity prefs) throws Exception {
		// Counted before the click so the wait below passes only on a new SetProfile request.
		final int saves = Store.requests("SetProfile");
		prefs.findViewById(R.id.btnSave).performClick();
		AppHost.waitFor("SetProfile", () -> Store.requests("SetProfile") > saves);
		AppHost.settle(300);
		browser.restart().resume();
	}

	@Test
	public void savedChoicesReachTheServerAndTheBrowserReloadsItsChannels() throws Exception {
		startBrowser();
		assertEquals("Top News,Cricket,Movies", tabs());
		PreferencesActivity prefs = openPreferences();
		assertEquals("Channels to show|Top News+|Cricket+|Movies+|Push notifications|News alerts|Breaking news+|Top stories+"
				+ "|Cricket|Live scores+", rows());

		// tap(2) unticks Cricket, drag(3, 1) moves Movies above Top News so Cricket becomes row 3,
		// and tap(7) unticks Top stories.
		tap(2);
		drag(3, 1);
		tap(7);
		assertEquals("Channels to show|Movies+|Top News+|Cricket|Push notifications|News alerts|Breaking news+|Top stories"
				+ "|Cricket|Live scores+", rows());
		save(prefs);
		// The tabs follow the ticks but not the dragged order: Movies was moved to the top, yet
		// the tabs read Top News,Movies, and the reopened profile below is back in its first
		// order.
		AppHost.waitFor("the saved channels", () -> "Top News,Movies".equals(tabs()));

		openPreferences();
		assertEquals("Channels to show|Top News+|Cricket|Movies+|Push notifications|News alerts|Breaking news+|Top stories"
				+ "|Cricket|Live scores+", rows());
	}

	@Test
	public void whenTheServerRefusesTheSaveTheBrowserKeepsItsChannels() throws Exception {
		startBrowser();
		PreferencesActivity prefs = openPreferences();
		tap(2);
		// The browser still refetches its channels after a refused save; counting first lets the
		// test wait for that refetch before checking the tabs.
		final int fetches = Store.requests("fetchChannels");
		Store.refuse("SetProfile", true);
		// Store's refusal is shared state, so finally clears it even when save fails and later
		// tests get normal answers.
		try {
			save(prefs);
		} finally {
			Store.refuse("SetProfile", false);
		}
		AppHost.waitFor("the channels reloaded", () -> Store.requests("fetchChannels") > fetches);
		AppHost.settle(500);
		assertEquals("Top News,Cricket,Movies", tabs());
	}

	/** The profile file: a channel with a bad id does not stop the profile being kept; an unticked channel stays so. */
	@Test
	public void theProfileFileKeepsEveryChannelAndWhetherItIsTicked() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		FetchProfileModel profile = new FetchProfileModel(app, null);
		// Parsing alone writes the profile file: reading it back right after finds both channels,
		// the one with the non-numeric id 'top' included.
		assertTrue(profile.new FetchProfileResponse().parse(new JSONObject("{status: 'TRUE', channelOptions: ["
				+ "{channelID: 'top', channelName: 'Top News'}, {channelID: '2', channelName: 'Cricket'}]}")));
		assertEquals(2, Util.retreivePushAndChannelFromFile(app, null).mChannelOptions.size());

		ArrayList<FetchProfileModel.Channel> channels = profile.channelOptions;
		channels.get(0).selected = true;
		channels.get(1).selected = false;
		// Saved with an empty push list so that only the channels' ticks are compared on
		// read-back.
		Util.savePushAndChannelOptions(app, new FetchProfileModel.CollectionPushAndChannel(
				new ArrayList<FetchProfileModel.Element>(), channels), null);
		ArrayList<FetchProfileModel.Channel> read = Util.retreivePushAndChannelFromFile(app, null).mChannelOptions;
		assertTrue(read.get(0).selected);
		assertFalse(read.get(1).selected);
	}
}
