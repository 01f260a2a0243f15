/*
 * Opens CricketRankActivity with the extras a fixture flag sends, waits for its loading indicator
 * to go, and reads the ranked team rows from its list. One test checks the order and the marked
 * row online. Another first fills the stored ranking with an online open, then removes the network
 * and opens again. A third calls the rank and fixtures models directly and checks that each
 * reports a good reply as loaded.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.lormeren.android.AppHost;
import in.lormeren.android.Datahelper.RankHelper;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.model.FetchRankModel;

/**
 * The rankings screen, opened as a fixture's flag opens it: the teams of the fixture type by score with the given
 * team marked, and offline the copy kept in the TeamRank table.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketRankActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHost.install();
	}

	/** The intent a fixture row's flag sends. */
	private static ListView open(int fixtureType, String teamId) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CricketRankActivity.class);
		i.putExtra("fixtureType", fixtureType);
		i.putExtra("TeamId", teamId);
		CricketRankActivity a = Robolectric.buildActivity(CricketRankActivity.class, i).setup().get();
		// The indicator is hidden once the ranking has been drawn, whether it came from the
		// network or from the store.
		waitFor("ranks", () -> a.findViewById(R.id.Rank_LoadingIndicator).getVisibility() == View.GONE);
		return (ListView) a.findViewById(R.id.rank_list);
	}

	private static String name(ListView list, int position) {
		// Each call inflates a fresh row, with no view to reuse, for the given position and reads
		// its team name.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.team_name)).getText().toString();
	}

	@Test
	public void theTeamsOfTheTypeByScoreWithTheGivenTeamMarked() throws Exception {
		ListView list = open(2, "3");
		// Fixture type 2 gives four teams, with India first.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("India", name(list, 0));
		View england = list.getAdapter().getView(1, null, list);
		assertEquals("England", ((TextView) england.findViewById(R.id.team_name)).getText().toString());
		assertEquals("2", ((TextView) england.findViewById(R.id.rank)).getText().toString());
		// Only the row of the given team gets the dark gray background; here that is England,
		// ranked second.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.cb_dark_gray),
				((ColorDrawable) england.getBackground()).getColor());
	}

	@Test
	public void offlineTheStoredRankingIsShown() throws Exception {
		// This first open, made online, fills the stored ranking for type 1 that the offline open
		// below reads.
		open(1, "1");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen falls back to the rows kept in the TeamRank table.
		shadowOf(cm).setActiveNetworkInfo(null);
		ListView list = open(1, "1");
		assertEquals(4, list.getAdapter().getCount());
		// The stored order for type 1 differs from the type 2 order seen online, so the rows come
		// from that type's own ranking.
		assertEquals("Australia", name(list, 0));
		assertEquals("India", name(list, 1));
		assertEquals("England", name(list, 2));
		assertEquals("South Africa", name(list, 3));
	}

	@Test
	public void aGoodRankOrFixturesReplyIsReportedAsLoaded() throws Exception {
		RankHelper helper = new RankHelper(RuntimeEnvironment.getApplication());
		// The TeamRank table has to exist before the model is given the helper and asked to load.
		helper.creatingTeamRankTable(helper.generatingTeamRankFields());
		FetchRankModel rank = new FetchRankModel(RuntimeEnvironment.getApplication(), null);
		// Sets the team and fixture type the reply is fetched for, 1 and 2 here.
		rank.setTeamAndFixture(1, 2);
		rank.getObjectForRankHeler(helper);
		assertTrue(rank.startLoadingModel());
		// The fixtures model is built with the same null second argument and needs no helper to
		// report true.
		assertTrue(new FetchFixturesModel(RuntimeEnvironment.getApplication(), null).startLoadingModel());
	}
}
