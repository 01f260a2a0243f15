/*
 * Opens the full scorecard with the extras the live screen's scoreboard button sends, and a player
 * profile with the extra a player's name sends, then checks the rows shown and the intents that
 * taps start. setUp installs the app and sets the device type before each screen is built. Each
 * test polls until its loading view changes before reading anything, because the data arrives in
 * the background.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.utils.Util;

/**
 * The full scorecard, opened as the live screen's scoreboard button opens it, and a player's profile, opened as a
 * player's name opens it, with its photos and news.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketMatchDetailsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.install();
		Util.DEVICE_TYPE = "mobile"; // as the splash screen sets it at the start
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theScorecardShowsTheInningsAndUmpires() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CricketScorecardActivity.class);
		i.putExtra("entryId", "5001");
		i.putExtra("shareURL", "http://m.scoreboard.example/scripts/redirect_app.php?scorecardid=5001");
		CricketScorecardActivity a = Robolectric.buildActivity(CricketScorecardActivity.class, i).setup().get();
		// The indicator goes away once the scorecard for entry 5001 has been read and drawn.
		waitFor("scorecard", () -> a.findViewById(R.id.loading_indicator).getVisibility() == View.GONE);
		assertEquals("Border Cup - 2nd ODI", text(a, R.id.series));
		assertEquals("Played at Wankhede Stadium, Mumbai", text(a, R.id.ground));
		// The first innings header starts with the batting side's name followed by " - ".
		assertTrue(text(a, R.id.battingHeader1), text(a, R.id.battingHeader1).startsWith("India - "));
		TableLayout batting = (TableLayout) a.findViewById(R.id.battingtable1);
		// More than three rows means the first innings table is filled with the whole innings, not
		// only a header.
		assertTrue(batting.getChildCount() > 3);
		// Three rows in the umpires table for this match.
		assertEquals(3, ((TableLayout) a.findViewById(R.id.umpiresTable)).getChildCount());
		// Row 0 is the header, so this taps the name of the first batsman of the first innings,
		// whose id is p101.
		batting.getChildAt(1).findViewById(R.id.scorecard_batsman_name).performClick();
		assertEquals("p101", shadowOf(a).getNextStartedActivity().getStringExtra("playerId"));
	}

	@Test
	public void aProfileShowsTheStatsAndOpensItsPhotosAndNews() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayerProfileActivity.class);
		i.putExtra("playerId", "p101");
		PlayerProfileActivity a = Robolectric.buildActivity(PlayerProfileActivity.class, i).setup().get();
		// The profile layout becomes visible only after the player's data has arrived, so the
		// checks below wait for it.
		waitFor("profile", () -> a.findViewById(R.id.playerlayout).getVisibility() == View.VISIBLE);
		// The name is shown with one leading space.
		assertEquals(" Arjun Mehta", text(a, R.id.playerName));
		assertTrue(((TableLayout) a.findViewById(R.id.battingtable)).getChildCount() > 5);
		assertEquals(3, ((TableLayout) a.findViewById(R.id.teamstats)).getChildCount());

		LinearLayout photos = (LinearLayout) a.findViewById(R.id.photoBadge);
		// One badge for each of the player's two photos.
		assertEquals(2, photos.getChildCount());
		// Tapping the second photo opens the viewer at position 1 and passes the whole list of two
		// images, so the viewer can page between them.
		photos.getChildAt(1).performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("ArrayValuesPositions", -1));
		assertEquals(2, viewer.getStringArrayListExtra("ArrayValuesImgs").size());

		((LinearLayout) a.findViewById(R.id.articleBadge)).getChildAt(0).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), news.getComponent().getClassName());
		// The news badge passes the article's synopsis as a serializable extra; its entry id tells
		// which article opens.
		assertEquals("2001", ((ArticlesModel.Synopsis) news.getSerializableExtra("KEY_SYNOPSIS_OBJECT")).mEntryId);
	}
}
