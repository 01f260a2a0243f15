/*
 * Covers the cricket fixtures screens: the portrait list, the landscape month calendar, the day
 * screen that a calendar tap opens, and the search results. openFixtures builds CricketFixtures
 * with an intent that has no extras and waits for the loading indicator to be gone. row lays out a
 * list at 480 by 8000 so that every row exists as a child, then finds a row by its two team names.
 * A row's timing view acts on the match state: a completed match shows its result, a live one
 * opens the live screen, an upcoming one opens a calendar event editor, and a team flag opens the
 * rankings.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import in.lormeren.android.AppHost;
import in.lormeren.android.R;

/**
 * The fixtures screens against the feed server stand-in: CricketFixtures opened as the article list opens an entry
 * of type 4 (list in portrait, month calendar in landscape), the day screen a calendar tap opens, and the search
 * results the search box leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketFixturesTest {

	@Before
	public void setUp() throws Exception {
		// The last test calls install a second time on top of this one.
		AppHost.install();
	}

	/** The intent ArticleBrowserActivity sends for an entry of type 4: no extras. */
	private static CricketFixtures openFixtures() throws Exception {
		CricketFixtures a = Robolectric.buildActivity(CricketFixtures.class,
				new Intent(RuntimeEnvironment.getApplication(), CricketFixtures.class)).setup().get();
		// The loading indicator turning GONE marks the end of the load.
		waitFor("fixtures", () -> a.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
		return a;
	}

	/** The laid-out row of the list that shows the given teams. */
	private static View row(ListView list, String home, String away) {
		// A ListView only creates children for the rows it can show, so a height of 8000 pixels
		// lays out every row. The width is fixed at 480.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (home.equals(((TextView) row.findViewById(R.id.firstCountryName)).getText().toString())
					&& away.equals(((TextView) row.findViewById(R.id.SecondCountryName)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(home + " vs " + away);
	}

	@Test
	public void fixturesListInDateOrderAndItsRowsOpenLiveCalendarAndRank() throws Exception {
		CricketFixtures a = openFixtures();
		ListView list = (ListView) a.findViewById(R.id.androidlist);
		// the seven fixtures but the one 12 days ahead, earliest first
		assertEquals(6, list.getAdapter().getCount());
		View first = row(list, "India", "England");
		assertEquals("India won by 4 wickets", ((TextView) first.findViewById(R.id.final_score)).getText().toString());
		// India v England must be child 0, because the list runs earliest first and this completed
		// match is the earliest.
		assertEquals(first, list.getChildAt(0));
		assertEquals("Match Completed", ((TextView) first.findViewById(R.id.timing_info)).getText().toString());

		View live = row(list, "India", "Australia");
		assertEquals("Watch now", ((TextView) live.findViewById(R.id.timing_info)).getText().toString());
		// The live row passes entry 5001 as a string, the same id the article list sends for that
		// entry.
		live.findViewById(R.id.timing_info).performClick();
		Intent watch = shadowOf(a).getNextStartedActivity();
		assertEquals(CricketLiveActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("5001", watch.getStringExtra("entryId"));

		View upcoming = row(list, "Australia", "England");
		upcoming.findViewById(R.id.timing_info).performClick();
		Intent notify = shadowOf(a).getNextStartedActivity();
		// An upcoming match opens ACTION_EDIT on the event MIME type, with the title in "home vs
		// away" form and the venue as eventLocation.
		assertEquals(Intent.ACTION_EDIT, notify.getAction());
		assertEquals("vnd.android.cursor.item/event", notify.getType());
		assertEquals("Australia vs England", notify.getStringExtra("title"));
		assertEquals("Gabba, Brisbane", notify.getStringExtra("eventLocation"));

		live.findViewById(R.id.SecondCountryFlag).performClick();
		Intent rank = shadowOf(a).getNextStartedActivity();
		assertEquals(CricketRankActivity.class.getName(), rank.getComponent().getClassName());
		// Australia's flag on the live row opens rankings with fixtureType 2 and TeamId "2".
		assertEquals(2, rank.getIntExtra("fixtureType", 0));
		assertEquals("2", rank.getStringExtra("TeamId"));
	}

	@Test
	public void afterScrollingALiveRowHandsOnItsOwnDate() throws Exception {
		ListView list = (ListView) openFixtures().findViewById(R.id.androidlist);
		// A 200-pixel list shows only a few rows, so selecting 0, then 5, then 0 again recycles
		// the row views. The live row must still pass the date from its own header.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		for (int position : new int[] {0, 5, 0}) {
			list.setSelection(position);
			list.layout(0, 0, 480, 200);
		}
		View live = row(list, "India", "Australia");
		live.findViewById(R.id.timing_info).performClick();
		// The date extra must equal the header text that the live row shows after rebinding.
		assertEquals(((TextView) live.findViewById(R.id.demoheader_title)).getText().toString(),
				shadowOf((CricketFixtures) list.getContext()).getNextStartedActivity().getStringExtra("csDateToLive"));
	}

	@Test
	public void theSearchBoxShowsTheMatchingFixtures() throws Exception {
		CricketFixtures a = openFixtures();
		a.findViewById(R.id.search).performClick();
		// the search dialog hands the query to the default searchable, CricketFixturesSearch
		Intent search = new Intent(Intent.ACTION_SEARCH).setClass(a, CricketFixturesSearch.class)
				.putExtra(SearchManager.QUERY, "australia");
		// The query "australia" matches three fixtures, whether Australia plays as the home or the
		// away side.
		CricketFixturesSearch s = Robolectric.buildActivity(CricketFixturesSearch.class, search).setup().get();
		waitFor("results", () -> s.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
		ListView list = (ListView) s.findViewById(R.id.androidlist);
		assertEquals(3, list.getAdapter().getCount());
		row(list, "India", "Australia");
		row(list, "South Africa", "Australia");
		row(list, "Australia", "England");
	}

	@Test
	@Config(qualifiers = "land")
	public void theCalendarOpensOneDayScreenForADayWithTwoMatches() throws Exception {
		// In landscape the calendar grid replaces the list.
		CricketFixtures a = openFixtures();
		GridView grid = (GridView) a.findViewById(R.id.androidgrid);
		Calendar today = Calendar.getInstance();
		// The grid has one cell per day of the current month with no leading blanks, so day d sits
		// at position d-1.
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
		int day = today.get(Calendar.DAY_OF_MONTH);
		View cell = grid.getAdapter().getView(day - 1, null, grid);
		assertEquals("2matches", ((TextView) cell.findViewById(R.id.matchesCount)).getText().toString());

		grid.performItemClick(cell, day - 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(CricketFixturesNotifyActivity.class.getName(), open.getComponent().getClassName());
		// gridposition is the day of the month (the position plus one), and gridmonth is the
		// zero-based Calendar month. A single tap starts exactly one screen.
		assertEquals(day, open.getIntExtra("gridposition", 0));
		assertEquals(today.get(Calendar.MONTH), open.getIntExtra("gridmonth", -1));
		assertNull(shadowOf(a).getNextStartedActivity());

		CricketFixturesNotifyActivity d = Robolectric.buildActivity(CricketFixturesNotifyActivity.class, open).setup().get();
		waitFor("day", () -> d.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
		assertEquals(2, ((ListView) d.findViewById(R.id.listView1)).getAdapter().getCount());
		// the same day number a month later lists none of them
		open.putExtra("gridmonth", (today.get(Calendar.MONTH) + 1) % 12);
		// For December, (11+1)%12 gives 0, which is January.
		CricketFixturesNotifyActivity later = Robolectric.buildActivity(CricketFixturesNotifyActivity.class, open).setup().get();
		waitFor("day", () -> later.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
		assertEquals(0, ((ListView) later.findViewById(R.id.listView1)).getAdapter().getCount());

		// today's cell bound again for a day without matches (a day after or two before) shows no teams and no highlight
		View other = grid.getAdapter().getView(day > 2 ? day - 3 : day, cell, grid);
		// When day > 2, position day-3 is the cell two days before today; for day 10 that is
		// position 7, which is day 8. Otherwise position day is used, which is tomorrow. Passing
		// cell as the convertView checks that a reused view drops today's teams and highlight.
		assertEquals(View.GONE, other.findViewById(R.id.matchesCount).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.firstCountryName).getVisibility());
		assertEquals(a.getResources().getColor(R.color.new_design_color_background),
				((ColorDrawable) other.findViewById(R.id.recentmatcheslayout).getBackground()).getColor());

		// a year on, the same day has no matches
		for (int i = 0; i < 12; i++) {
			// Twelve taps on next move the calendar a year ahead, where the same day starts
			// nothing.
			a.findViewById(R.id.nextImg).performClick();
		}
		grid.performItemClick(grid.getAdapter().getView(day - 1, null, grid), day - 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aSearchDeliveredToTheOpenScreenShowsOnlyItsResults() throws Exception {
		AppHost.install();
		ActivityController<CricketFixtures> c = Robolectric.buildActivity(CricketFixtures.class,
				new Intent(RuntimeEnvironment.getApplication(), CricketFixtures.class)).setup();
		ListView list = (ListView) c.get().findViewById(R.id.androidlist);
		waitFor("fixtures", () -> list.getAdapter().getCount() == 6);
		// newIntent hands the search to the screen that is already running. The screen replaces
		// the six fixtures with the three results in the same list.
		c.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "australia"));
		waitFor("results", () -> list.getAdapter().getCount() != 6);
		assertEquals(3, list.getAdapter().getCount());
	}
}
