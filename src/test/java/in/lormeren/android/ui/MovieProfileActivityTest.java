/*
 * Opens MovieProfileActivity through the MovieScreens helpers and checks the movie's details, its
 * cast, photos and related articles, the screens these open, sharing, and how an unknown or
 * offline movie ends. Tests that read the movie's data use openMovie. Those that expect the screen
 * to finish build it with start and a movieEntry intent. The offline tests clear the active
 * network of the app's ConnectivityManager, after first opening the movie online when the stored
 * copy is meant to be found.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.ui.MovieScreens.app;
import static in.lormeren.android.AppHost.install;
import static in.lormeren.android.ui.MovieScreens.movieEntry;
import static in.lormeren.android.ui.MovieScreens.openMovie;
import static in.lormeren.android.ui.MovieScreens.start;
import static in.lormeren.android.ui.MovieScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.lormeren.android.R;

/** The movie page, opened from a movie entry of the article list, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MovieProfileActivityTest {

	@Before
	public void setUp() throws Exception {
		install();
	}

	private static String text(android.app.Activity a, int id) {
		// Looks ids up from the window's decor view, so any view in the window can be read.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheMovieAndACastRowOpensTheActor() throws Exception {
		final MovieProfileActivity a = openMovie("30001001");
		assertEquals("The Long Road", text(a, R.id.movieName));
		// the poster replaces the loading image once the image server has sent it
		waitUntil(() -> shadowOf(((ImageView) a.findViewById(R.id.imgPoster)).getDrawable()).getCreatedFromResId() == -1);
		assertEquals("Release: 12 Jan 2024", text(a, R.id.releaseText));
		assertEquals("Genre: Drama", text(a, R.id.genreText));
		assertEquals("Certificate: U/A", text(a, R.id.certificationText));
		ViewGroup cast = (ViewGroup) a.findViewById(R.id.castCrewList);
		assertEquals(5, cast.getChildCount()); // heading, director, writer, two actors
		// Row 0 is the heading, so row 1 is the director; the name and role are read from that
		// row.
		assertEquals("Ravi Menon", text(cast.getChildAt(1), R.id.castName));
		assertEquals("Director", text(cast.getChildAt(1), R.id.castRole));
		// Row 4 is the second actor, whose role text is the character name.
		assertEquals("Meera", text(cast.getChildAt(4), R.id.castRole));

		cast.getChildAt(4).performClick();
		Intent actor = shadowOf(a).getNextStartedActivity();
		assertEquals(ActorProfileActivity.class.getName(), actor.getComponent().getClassName());
		// Tapping that actor's row starts ActorProfileActivity with the actor's id, 504.
		assertEquals("504", actor.getStringExtra("actorId"));
	}

	@Test
	public void aPhotoOpensTheViewerWhichPagesAndShares() throws Exception {
		MovieProfileActivity a = openMovie("30001001");
		ViewGroup photos = (ViewGroup) a.findViewById(R.id.photoBadge);
		// One badge per photo, three in all.
		assertEquals(3, photos.getChildCount());
		photos.getChildAt(1).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), i.getComponent().getClassName());

		PhotoViewerActivity viewer = start(PhotoViewerActivity.class, i);
		// The page label is the 1-based position over the total, so tapping the second photo shows
		// 2 / 3.
		assertEquals("2 / 3", text(viewer, R.id.pagedetails));
		// Item 2 is the third page, so the label changes to 3 / 3.
		viewer.csViewPager.setCurrentItem(2);
		assertEquals("3 / 3", text(viewer, R.id.pagedetails));
		viewer.findViewById(R.id.share_button).performClick();
		// Share starts a chooser; the share intent itself is inside its EXTRA_INTENT, and its text
		// is the URL of the image on the current page.
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://rss.newsapp.example/images/m30001001_3.png?w=120", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aRelatedArticleOpensTheReaderOnItsId() throws Exception {
		MovieProfileActivity a = openMovie("30001001");
		assertEquals(View.VISIBLE, a.findViewById(R.id.relText).getVisibility());
		// The related articles grid is the first child of its container.
		GridView grid = (GridView) ((ViewGroup) a.findViewById(R.id.linear_related_articles)).getChildAt(0);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Box office: a quiet weekend", text(cell, R.id.title));
		// Tapping cell 0 opens the reader with the article id under the key entryID.
		grid.performItemClick(cell, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("3101", i.getStringExtra("entryID"));
	}

	@Test
	public void shareSendsTheTitleAndTheMovieLink() throws Exception {
		MovieProfileActivity a = openMovie("30001001");
		// The menu icon has to be tapped first; the share option belongs to that menu.
		a.findViewById(R.id.id_menuicon).performClick();
		a.findViewById(R.id.id_shareall).performClick();
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the movie name, three dots, a fixed app line and the movie's link.
		assertEquals("The Long Road... - Via Lormeren Android App   http://rss.newsapp.example/movies/30001001",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aMovieTheServerDoesNotKnowClosesWithAMessage() throws Exception {
		// The server has no movie with this id, so the screen finishes on its own and shows the
		// slow-network toast.
		final MovieProfileActivity a = start(MovieProfileActivity.class, movieEntry("30009999", "Lost"));
		waitUntil(() -> a.isFinishing());
		assertEquals("Your Network is very slow, please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineAMovieSeenBeforeComesFromTheStore() throws Exception {
		// This open happens while the network is up, so the movie is kept in the store before the
		// network is removed.
		ActivityController<MovieProfileActivity> seen = Robolectric.buildActivity(MovieProfileActivity.class,
				movieEntry("30001001", "review")).setup();
		// A visible layout means the movie's data arrived and was shown, which is when the copy
		// can be found later.
		waitUntil(() -> seen.get().findViewById(R.id.movieprofilelayout).getVisibility() == View.VISIBLE);
		seen.pause().stop().destroy();
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		MovieProfileActivity a = openMovie("30001001");
		assertEquals("The Long Road", text(a, R.id.movieName));
		assertEquals("Genre: Drama", text(a, R.id.genreText));
		// The stored copy gives the same cast rows and photo badges as the online open.
		assertEquals(5, ((ViewGroup) a.findViewById(R.id.castCrewList)).getChildCount());
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.photoBadge)).getChildCount());
	}

	@Test
	public void offlineAMovieNeverSeenClosesWithAMessage() throws Exception {
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MovieProfileActivity a = start(MovieProfileActivity.class, movieEntry("30001002", "review"));
		// The screen finishes straight after start, with no wait, because there is neither a
		// network nor a stored copy of this movie.
		assertTrue(a.isFinishing());
		assertEquals("Data is not available right now.", ShadowToast.getTextOfLatestToast());
	}
}
