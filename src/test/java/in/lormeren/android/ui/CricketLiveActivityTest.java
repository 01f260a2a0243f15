/*
 * Drives CricketLiveActivity through Robolectric with the intent of a live entry and checks what
 * each lifecycle stage shows, fetches or stops. Each test opens the screen through open(), which
 * keeps its ActivityController in a field so tearDown can end whatever is still running. Tests
 * then wait on loaded(), which reads the match model held statically by the activity class, so the
 * check sees whichever fetch last replaced that model. Tests that end the screen themselves null
 * the field first, and the thread test compares live thread counts with counts taken before it
 * opens anything.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.AppHost.settle;
import static in.lormeren.android.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.lormeren.android.AppHost;
import feedserver.Store;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchBBBModel;

/**
 * The live match screen against the feed server stand-in, opened with the intent the article list sends for a live
 * entry: scores, tables and commentary, the periodic refresh and its end when the screen is left, the cached copy
 * on a later open, an unknown match, and the screens its flags, names and scoreboard button open.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketLiveActivityTest {

	/**
	 * Set by open() and read by tearDown; a test that destroys the screen itself sets it to null
	 * so the screen is not destroyed twice.
	 */
	private ActivityController<CricketLiveActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from the state AppHost.install sets up.
		AppHost.install();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Walks the screen down through pause, stop and destroy, so its refresh work and
			// threads end before the next test.
			controller.pause().stop().destroy();
		}
	}

	/** The intent ArticleBrowserActivity sends for an entry of type 2. */
	private CricketLiveActivity open(String entryId) throws Exception {
		// Opening the same entry again replaces the controller in the field; the test that does
		// this destroys the first screen before the second open.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CricketLiveActivity.class);
		i.putExtra("entryId", entryId);
		i.putExtra("csDateToLive", "5-Sep-2024");
		// setup() drives the activity through create, start and resume, so the first fetch has
		// begun by the time this returns.
		controller = Robolectric.buildActivity(CricketLiveActivity.class, i).setup();
		return controller.get();
	}

	private static Callable<Boolean> loaded(final CricketLiveActivity a) {
		// The screen counts as loaded only when the indicator is gone and the static model has a
		// parsed home team; a hidden indicator alone also holds for an unknown match.
		return () -> a.findViewById(R.id.comm_LoadingIndicator).getVisibility() == View.GONE
				&& CricketLiveActivity.getBBBModel().mMatch.mHomeTeam != null;
	}

	private static String text(CricketLiveActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void liveEntryShowsTheMatchAndRefreshesItself() throws Exception {
		CricketLiveActivity a = open("5001");
		waitFor("the match", loaded(a));
		assertEquals("India", text(a, R.id.firstCountryName));
		assertEquals("Australia", text(a, R.id.SecondCountryName));
		assertEquals("Date: 5-Sep-2024", text(a, R.id.date_info));
		final String score = text(a, R.id.current_score);
		assertTrue(score, score.startsWith("India "));
		// header and the two batsmen at the crease; header and the two bowlers of the last overs
		assertEquals(3, ((TableLayout) a.findViewById(R.id.live_battingtable)).getChildCount());
		assertEquals(3, ((TableLayout) a.findViewById(R.id.live_bowlingtable)).getChildCount());
		// The full batting table lists the innings, so it holds more rows than the header and the
		// two batsmen at the crease.
		assertTrue(((TableLayout) a.findViewById(R.id.battingtable)).getChildCount() > 3);
		ListView commentary = (ListView) a.findViewById(R.id.commentary_bbb_list);
		// The commentary list has one adapter row per ball in the feed for match 5001, 12 in all.
		assertEquals(12, commentary.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.firstcircle).getVisibility());
		// the refresh interval passes: a new ball is shown
		waitFor("a new ball", () -> !text(a, R.id.current_score).equals(score) && loaded(a).call());
	}

	@Test
	public void aRefreshAfterTheScreenStoppedDoesNothing() throws Exception {
		CricketLiveActivity a = open("5001");
		waitFor("the match", loaded(a));
		// The click asks for a fresh copy of the match; the model read on the next line is the one
		// every later check compares against.
		a.findViewById(R.id.search).performClick();
		final FetchBBBModel refreshed = CricketLiveActivity.getBBBModel();
		// The screen is stopped but not destroyed, so its views stay readable while any pending
		// work has the chance to run.
		controller.pause().stop();
		// Waits until the fetch started by the click has finished, so it is not counted as a
		// refresh made after stop.
		waitFor("the match", loaded(a));
		// Baseline of FetchBBB requests the Store has seen so far; the later check needs it to be
		// unchanged.
		int requests = Store.requests("FetchBBB");
		// After 4500 ms of settling, neither the static model nor the request count may have
		// changed, which shows no refresh ran while the screen was stopped.
		settle(4500);
		assertSame(refreshed, CricketLiveActivity.getBBBModel());
		assertEquals(requests, Store.requests("FetchBBB"));
		// The screen is destroyed here and the field cleared, so tearDown does not destroy it a
		// second time.
		controller.destroy();
		controller = null;
	}

	@Test
	public void aLaterOpenShowsTheCachedCommentary() throws Exception {
		CricketLiveActivity a = open("5001");
		waitFor("the match", loaded(a));
		// A refresh before leaving makes sure the commentary has been fetched and kept before the
		// screen is destroyed.
		a.findViewById(R.id.search).performClick();
		waitFor("the match", loaded(a));
		controller.pause().stop().destroy();
		CricketLiveActivity again = open("5001");
		waitFor("the match", loaded(again));
		ListView commentary = (ListView) again.findViewById(R.id.commentary_bbb_list);
		// Row 0 is inflated with no view to reuse, so its text comes straight from the adapter's
		// data for the first ball.
		View row = commentary.getAdapter().getView(0, null, commentary);
		assertTrue(((TextView) row.findViewById(R.id.comm_feed)).getText().toString().contains(" to "));
	}

	@Test
	public void anUnknownMatchShowsNothing() throws Exception {
		CricketLiveActivity a = open("9999");
		// Waits only for the indicator, because loaded() needs a home team, and an unknown match
		// never gets one.
		waitFor("the answer", () -> a.findViewById(R.id.comm_LoadingIndicator).getVisibility() == View.GONE);
		assertEquals("", text(a, R.id.current_score));
		// Without a match the scoreboard button stays hidden, and the screen neither closes nor
		// starts another activity.
		assertEquals(View.GONE, a.findViewById(R.id.text_scoreboard).getVisibility());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void flagsNamesAndScoreboardOpenTheirScreens() throws Exception {
		CricketLiveActivity a = open("5001");
		waitFor("the match", loaded(a));
		// The second flag belongs to the away side; the intent it starts carries bat true and
		// homeTeam false.
		a.findViewById(R.id.SecondCountryFlag).performClick();
		Intent stats = shadowOf(a).getNextStartedActivity();
		assertEquals(CricketTeamStatsActivity.class.getName(), stats.getComponent().getClassName());
		assertTrue(stats.getBooleanExtra("bat", false));
		assertFalse(stats.getBooleanExtra("homeTeam", true));
		// the away side is bowling: its bowlers, whose photos open their profiles
		CricketTeamStatsActivity t = Robolectric.buildActivity(CricketTeamStatsActivity.class, stats).setup().get();
		TableLayout bowlers = (TableLayout) t.findViewById(R.id.bowlingtable);
		// One header row plus one row for each bowler in the static model's list.
		assertEquals(1 + CricketLiveActivity.getBBBModel().mBowlerList.size(), bowlers.getChildCount());
		// Row 1 is the first bowler; tapping its photo starts a profile intent carrying that
		// bowler's id, p201.
		bowlers.getChildAt(1).findViewById(R.id.scorecard_bowler_image).performClick();
		assertEquals("p201", shadowOf(t).getNextStartedActivity().getStringExtra("playerId"));

		// Row 0 of the live batting table is the header, so row 1 is the first batsman at the
		// crease.
		View batsman = ((TableLayout) a.findViewById(R.id.live_battingtable)).getChildAt(1);
		batsman.findViewById(R.id.scorecard_batsman_name).performClick();
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertNotNull(profile.getStringExtra("playerId"));

		// The scoreboard button passes on the entry id it was opened with and a share URL to the
		// scorecard screen.
		a.findViewById(R.id.text_scoreboard).performClick();
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(CricketScorecardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("5001", card.getStringExtra("entryId"));
		assertNotNull(card.getStringExtra("shareURL"));
	}

	/**
	 * Counts live threads whose name is the screen class's simple name, the name under which these
	 * screens run their background threads.
	 */
	private static int threads(Class<?> screen) {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.isAlive() && t.getName().equals(screen.getSimpleName()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void leavingTheLiveScorecardAndRankScreensEndsTheirBackgroundThreads() throws Exception {
		// Baselines are taken before any screen opens, so the final wait compares with the threads
		// already running rather than with zero.
		final int live = threads(CricketLiveActivity.class), card = threads(CricketScorecardActivity.class),
				rank = threads(CricketRankActivity.class);
		waitFor("the match", loaded(open("5001")));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CricketScorecardActivity.class).putExtra("entryId", "5001");
		ActivityController<CricketScorecardActivity> scorecard = Robolectric.buildActivity(CricketScorecardActivity.class, i).setup();
		// Type 2 opens the rankings screen; no team id is passed, since only its thread is checked
		// here.
		i = new Intent(RuntimeEnvironment.getApplication(), CricketRankActivity.class).putExtra("fixtureType", 2);
		ActivityController<CricketRankActivity> ranks = Robolectric.buildActivity(CricketRankActivity.class, i).setup();
		// The 500 ms lets the three screens start their background threads before they are left.
		settle(500);
		controller.pause().stop().destroy();
		controller = null;
		scorecard.pause().stop().destroy();
		ranks.pause().stop().destroy();
		// Passes only once every count is back at its baseline, meaning each screen's threads
		// ended when it was destroyed.
		waitFor("the threads to end", () -> threads(CricketLiveActivity.class) == live
				&& threads(CricketScorecardActivity.class) == card && threads(CricketRankActivity.class) == rank);
	}
}
