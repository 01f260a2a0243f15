/*
 * Sends search intents straight to SearchableActivity, waits for its result list, taps a hit by
 * its title and checks which screen the recorded intent names. A search with no hits or with empty
 * text must toast that there are no results and finish.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.lormeren.android.AppHost;
import in.lormeren.android.R;

/** Search: the system search UI sends ACTION_SEARCH with the typed text to SearchableActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {

	static SearchableActivity search(String text) {
		// The explicit class takes the place of the system search UI's routing; the typed text
		// travels in SearchManager.QUERY.
		Intent i = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchableActivity.class);
		return Robolectric.buildActivity(SearchableActivity.class, i.putExtra(SearchManager.QUERY, text)).setup().get();
	}

	static Intent tap(SearchableActivity search, String title) throws Exception {
		ListView list = (ListView) search.findViewById(R.id.list);
		AppHost.waitFor("search results", () -> list.getChildCount() > 0);
		// Every row whose title matches is clicked; when none matches, getNextStartedActivity
		// gives null and the caller's getComponent throws.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (ArticleViewActivityTest.text(list.getChildAt(i), R.id.title).equals(title)) {
				list.getChildAt(i).performClick();
			}
		}
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void aHitOpensTheArticleAndTheFixturesHitOpensTheFixtures() throws Exception {
		// The app is installed and its list loaded first, so the search can run against the feed
		// server.
		AppHost.startToList();
		Intent open = tap(search("bridge"), "New bridge eases city traffic");
		assertEquals(ArticleViewActivity.class.getName(), open.getComponent().getClassName());
		Reading.reader(open, "<h1>New bridge eases city traffic</h1>");

		// A fixtures hit starts CricketFixtures, not the article reader.
		Intent fixtures = tap(search("fixtures"), "Cricket Fixtures");
		assertEquals(CricketFixtures.class.getName(), fixtures.getComponent().getClassName());
	}

	@Test
	public void noHitsAndAnEmptyTextToastNoResultsAndClose() throws Exception {
		// Only the installation is needed here; no browser list is loaded.
		Reading.installed();
		for (String text : new String[] {"volcano", ""}) {
			SearchableActivity search = search(text);
			AppHost.waitFor("the search closes", () -> search.isFinishing());
			assertEquals(search.getString(R.string.no_search_results), ShadowToast.getTextOfLatestToast());
		}
	}
}
