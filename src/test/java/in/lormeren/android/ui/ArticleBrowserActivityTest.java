/*
 * Drives ArticleBrowserActivity through its views against the feed server, whose request counts
 * and refusals are controlled through Store. The helpers read the rows currently laid out, wait
 * for a given top entry, tap a view and drain the main looper before popping the started intent,
 * and fake a downward drag. The tests cover channel switching, paging, refresh, routing by entry
 * type, falling back to cached rows, the language popup, the overflow menu and the timed promotion
 * screen. Each refusal set with Store.refuse is cleared in a finally block so that it cannot carry
 * over into other tests.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.Store;
import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel.Synopsis;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;

/** The article list, its channels, menus and fallbacks, driven through the screen against the feed server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleBrowserActivityTest {

	/**
	 * This is the Robolectric application, used here for system services, string resources and
	 * shared preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The entries of the rows on screen, top first. */
	private static List<Synopsis> rows(ArticleBrowserActivity b) {
		// Only laid-out children are read, and views without a Synopsis tag, such as footers, are
		// skipped. The result can therefore be shorter than the adapter count.
		ListView list = AppHost.list(b);
		List<Synopsis> rows = new ArrayList<Synopsis>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getTag() instanceof Synopsis) {
				rows.add((Synopsis) list.getChildAt(i).getTag());
			}
		}
		return rows;
	}

	/** Waits until the list's top row is this entry. */
	private static void waitForTop(final ArticleBrowserActivity b, final String entryId) throws Exception {
		// The condition is polled until it holds, so it also waits for a channel switch or refresh
		// to replace the old rows with the new top entry.
		AppHost.waitFor("entry " + entryId + " on top", () -> !rows(b).isEmpty() && rows(b).get(0).mEntryId.equals(entryId));
	}

	private static View row(ArticleBrowserActivity b, String entryId) {
		ListView list = AppHost.list(b);
		for (int i = 0; i < list.getChildCount(); i++) {
			Object tag = list.getChildAt(i).getTag();
			if (tag instanceof Synopsis && ((Synopsis) tag).mEntryId.equals(entryId)) {
				return list.getChildAt(i);
			}
		}
		// Throwing here rather than returning null makes a missing row fail with its entry id in
		// the message.
		throw new AssertionError("no row " + entryId);
	}

	private static Intent click(ArticleBrowserActivity b, int id) {
		b.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the intent is read. click
		// returns null when nothing was started, as with the about dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(b).getNextStartedActivity();
	}

	private static void pull(View v) {
		// Every event shares the down time t, and the event times grow with y, so the events form
		// one gesture. It goes down at y=100, makes 20 moves from 120 to 500 in steps of 20, and
		// lifts at 500 after 600 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 500; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	@Test
	public void tabsAndSideMenuSwitchChannels() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		LinearLayout tabs = (LinearLayout) b.findViewById(R.id.linearScroll);
		// Three channel tabs are expected, and the default channel opens with entry 1012 on top.
		assertEquals(3, tabs.getChildCount());
		assertEquals("1012", rows(b).get(0).mEntryId);

		tabs.getChildAt(1).performClick();
		waitForTop(b, "5001");
		assertEquals(3, rows(b).size());

		b.findViewById(R.id.button_slider).performClick();
		ListView menu = (ListView) b.findViewById(R.id.leftlist);
		assertEquals(3, menu.getAdapter().getCount());
		// performItemClick needs a row view, so the adapter builds one for position 2, the third
		// menu item. The list then shows 30001001 on top, as the third tab does.
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 0);
		waitForTop(b, "30001001");
		assertEquals(2, rows(b).size());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextTenAndPagingStopsAfterAShortPage() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		assertEquals(10, AppHost.waitForList(b, 10));
		ListView list = AppHost.list(b);
		// Selecting the last item before the footers counts as reaching the end and loads the next
		// page. The first page has 10 rows and the second brings the total to 12.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		assertEquals(12, AppHost.waitForList(b, 12));

		// The second page held fewer than ten entries, so reaching the end again must send no
		// FetchArticles request. settle gives any stray request time to be counted before the
		// comparison.
		int requests = Store.requests("FetchArticles");
		list = AppHost.list(b);
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		AppHost.settle(1500);
		assertEquals(requests, Store.requests("FetchArticles"));
		assertEquals(12, AppHost.waitForList(b, 12));
	}

	@Test
	public void pullToRefreshAndTheMenuRefreshReload() throws Exception {
		final ArticleBrowserActivity b = AppHost.startToList();
		final int requests = Store.requests("FetchArticles");
		final PullToRefreshListView ptr = (PullToRefreshListView) b.findViewById(R.id.list);
		pull(ptr);
		// The pull must start a refresh at once. The wait then needs exactly one more request and
		// the spinner gone.
		assertTrue(ptr.isRefreshing());
		AppHost.waitFor("refreshed", () -> Store.requests("FetchArticles") == requests + 1 && !ptr.isRefreshing());
		waitForTop(b, "1012");

		b.findViewById(R.id.id_menuicon).performClick();
		assertEquals(View.VISIBLE, b.findViewById(R.id.menu_list_layout).getVisibility());
		// The menu refresh is a second reload, so the count must reach the starting value plus
		// two.
		b.findViewById(R.id.id_refresh).performClick();
		AppHost.waitFor("menu refresh", () -> Store.requests("FetchArticles") == requests + 2);
		waitForTop(b, "1012");
	}

	@Test
	public void aTapRoutesByEntryType() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		// A tap routes by entry type. An article opens the reader with its Synopsis. Entry 5001
		// opens the live screen with its id as a string, 4001 opens fixtures, and a movie entry
		// opens the movie page with its Synopsis.
		row(b, "1011").performClick();
		Intent article = shadowOf(b).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1011", ((Synopsis) article.getSerializableExtra("KEY_SYNOPSIS_OBJECT")).mEntryId);

		LinearLayout tabs = (LinearLayout) b.findViewById(R.id.linearScroll);
		tabs.getChildAt(1).performClick();
		waitForTop(b, "5001");
		row(b, "5001").performClick();
		Intent live = shadowOf(b).getNextStartedActivity();
		assertEquals(CricketLiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("5001", live.getStringExtra("entryId"));
		row(b, "4001").performClick();
		assertEquals(CricketFixtures.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

		tabs.getChildAt(2).performClick();
		waitForTop(b, "30001001");
		row(b, "30001001").performClick();
		Intent movie = shadowOf(b).getNextStartedActivity();
		assertEquals(MovieProfileActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals("30001001", ((Synopsis) movie.getSerializableExtra("KEY_SYNOPSIS_OBJECT")).mEntryId);
	}

	@Test
	public void aFailedFetchOrNoNetworkShowsTheCachedRows() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		// From here on, FetchArticles requests are refused until the finally block lifts the
		// refusal.
		Store.refuse("FetchArticles", true);
		try {
			b.findViewById(R.id.id_refresh).performClick();
			// the refused fetch falls back to the table on a second loader thread
			AppHost.waitFor("the fallback load", () -> !b.csLoadingThread.isAlive());
			waitForTop(b, "1012");
			assertEquals(10, AppHost.waitForList(b, 10));
		} finally {
			Store.refuse("FetchArticles", false);
		}

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the new screen must not contact the server, so the request count
		// stays the same. The ten rows come from the table filled by the earlier loads.
		shadowOf(cm).setActiveNetworkInfo(null);
		int requests = Store.requests("FetchArticles");
		ArticleBrowserActivity offline = (ArticleBrowserActivity) AppHost.start(b.getIntent());
		waitForTop(offline, "1012");
		assertEquals(10, AppHost.waitForList(offline, 10));
		assertEquals(requests, Store.requests("FetchArticles"));
	}

	@Test
	public void aFailedFirstFetchToastsAndEndsTheLoad() throws Exception {
		Store.refuse("FetchArticles", true);
		try {
			// The list is started from the intent that the launch screen sends, so its very first
			// fetch is refused and there is nothing cached to show.
			final ArticleBrowserActivity b = (ArticleBrowserActivity) AppHost.start(AppHost.nextStarted(AppHost.launch()));
			// The load counts as ended once the toast has shown and the loading dialog is no
			// longer showing. The screen stays open with an empty list.
			AppHost.waitFor("the load to end", () -> ShadowToast.showedToast("Information not available in locally for this Channel")
					&& !ShadowDialog.getLatestDialog().isShowing());
			assertTrue(rows(b).isEmpty());
			assertFalse(b.isFinishing());
		} finally {
			Store.refuse("FetchArticles", false);
		}
	}

	@Test
	public void theLanguagePopupSwitchesTabsAndListToTamil() throws Exception {
		final ArticleBrowserActivity b = AppHost.startToList();
		b.findViewById(R.id.button_language).performClick();
		ListView languages = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.language_listView);
		// Position 5 of the language list saves language code 6. The Tamil channel has two tabs
		// and opens with 6103 on top.
		languages.performItemClick(languages.getAdapter().getView(5, null, languages), 5, 0);
		waitForTop(b, "6103");

		assertEquals("6", SharedPrefUtils.getLanguage(app));
		assertEquals("Tamil", ((TextView) b.findViewById(R.id.button_language)).getText().toString());
		LinearLayout tabs = (LinearLayout) b.findViewById(R.id.linearScroll);
		assertEquals(2, tabs.getChildCount());
		assertEquals(3, rows(b).size());
		// Each expected title is passed through TamilUtil.convertToTamil, so the screen must show
		// converted text, not the raw string. A tab's label is found by view id 0.
		assertEquals(TamilUtil.convertToTamil(0, "முக்கிய செய்திகள்", app), ((TextView) tabs.getChildAt(0).findViewById(0)).getText().toString());
		assertEquals(TamilUtil.convertToTamil(0, "விவசாயிகளுக்கு புதிய திட்டம்", app),
				((TextView) row(b, "6103").findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theOverflowMenuItemsStartTheirScreensAndDialogs() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		b.findViewById(R.id.id_menuicon).performClick();
		assertEquals(View.VISIBLE, b.findViewById(R.id.menu_list_layout).getVisibility());

		assertEquals(PreferencesActivity.class.getName(), click(b, R.id.id_preferences).getComponent().getClassName());
		// Rate and more-apps only carry a market data URI. Share wraps its send intent in a
		// chooser, and the EXTRA_INTENT of that chooser holds the download text.
		assertEquals("market://details?id=in.lormeren.android", click(b, R.id.id_rate).getDataString());
		assertEquals("market://search?q=pub:Lormeren", click(b, R.id.id_more_apps).getDataString());
		Intent share = click(b, R.id.id_share_app);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Lormeren Android App"));

		// About starts no activity, so click returns null and the dialog is read instead. Its
		// terms button opens the toc_url string.
		assertNull(click(b, R.id.id_about));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		about.findViewById(R.id.toc_button).performClick();
		assertEquals(app.getString(R.string.toc_url), shadowOf(b).getNextStartedActivity().getDataString());
	}

	@Test
	public void thePromotionScreenOpensAfterTheTimerOnce() throws Exception {
		ArticleBrowserActivity b = AppHost.startToList();
		// Four minutes of main-looper time fire the promotion timer. After it has opened once, a
		// fresh list idled for ten minutes starts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		Intent promo = shadowOf(b).getNextStartedActivity();
		assertEquals(PromotionalAppListActivity.class.getName(), promo.getComponent().getClassName());
		AppHost.start(promo).findViewById(R.id.close_button_alert_promoApp).performClick();

		ArticleBrowserActivity again = (ArticleBrowserActivity) AppHost.start(b.getIntent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
