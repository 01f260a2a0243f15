/*
 * Opens ArticleViewActivity in each way the app starts it and checks the page it shows, using the
 * Reading helpers to run and inspect the reader. fromList starts the article list, taps a row, and
 * hands the started intent to Reading.reader together with a piece of the expected page HTML. push
 * builds the intent for a push or widget, naming the source in checkingpush. The tests follow the
 * strip, next-article, recommendation, swipe, font-size, link and back paths, and the fallbacks
 * for unknown ids and no network. Where the reader must give up, the test waits for isFinishing
 * and then reads the toast and the intent that was started.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.AppHost.waitFor;
import static in.lormeren.android.ui.Reading.loaded;
import static in.lormeren.android.ui.Reading.page;
import static in.lormeren.android.ui.Reading.reader;
import static in.lormeren.android.ui.Reading.shows;
import static in.lormeren.android.ui.Reading.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.utils.SharedPrefUtils;

/** The article reader, opened from the list, a push, the widget, a deep link and a movie page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleViewActivityTest {

	/**
	 * These are the headings of the first two list articles, passed to reader and shows as the
	 * text expected in the page.
	 */
	static final String HEAT = "<h1>Heat wave warning for the north</h1>";
	static final String BRIDGE = "<h1>New bridge eases city traffic</h1>";

	static ArticleViewActivity fromList(int row, String title) throws Exception {
		// The started intent must target the reader before it is run.
		Intent open = tapRow(AppHost.startToList(), row);
		assertEquals(ArticleViewActivity.class.getName(), open.getComponent().getClassName());
		return reader(open, title);
	}

	/**
	 * checkingpush is PUSH or WIDGET in these tests and decides where back leads. For PUSH it
	 * leads to the notifications list, and for WIDGET to the article list.
	 */
	static Intent push(String check, String entryId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleViewActivity.class);
		i.putExtra("pushdata", entryId);
		i.putExtra("showad", 0);
		i.putExtra("checkingpush", check);
		return i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void back(ArticleViewActivity reader) {
		// Back is sent as a down event and then an up event, as a real key press delivers it.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static Intent started(ArticleViewActivity reader) {
		return shadowOf(reader).getNextStartedActivity();
	}

	@Test
	public void fromTheListTheStripNextArticleRecommendationAndBrandWork() throws Exception {
		ArticleViewActivity reader = fromList(1, HEAT);
		// The strip holds 10 entries. Tapping child 3 at the end of the test jumps straight to
		// that article.
		assertEquals(10, ((ViewGroup) reader.findViewById(R.id.LinearLayout001)).getChildCount());

		// loaded gives the current page once it is ready. Its next-article title names BRIDGE, and
		// tapping the title moves the reader there.
		View page = loaded(reader);
		assertEquals("New bridge eases city traffic", text(page, R.id.next_article_textview_title));
		page.findViewById(R.id.next_article_textview_title).performClick();
		shows(reader, BRIDGE);

		page = loaded(reader);
		ViewGroup recommended = (ViewGroup) page.findViewById(R.id.LinearLayout002);
		// BRIDGE recommends three articles, and the first of them is the budget article.
		assertEquals(3, recommended.getChildCount());
		recommended.getChildAt(0).performClick();
		shows(reader, "<h1>Budget session begins today</h1>");

		page(reader).findViewById(R.id.BrandImage).performClick();
		// The brand image hands the source site to another app as a data URI instead of opening a
		// screen of this app.
		assertEquals("http://www.citynews.example", started(reader).getDataString());

		((ViewGroup) reader.findViewById(R.id.LinearLayout001)).getChildAt(3).performClick();
		shows(reader, "<h1>Power cuts to end by next month</h1>");
	}

	@Test
	public void swipingMovesToTheNextAndPreviousArticle() throws Exception {
		ArticleViewActivity reader = fromList(1, HEAT);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
		// The pager is dragged by 70% of its width in each direction. The negative drag moves
		// ahead to BRIDGE, and the positive drag returns to HEAT.
		for (int direction : new int[] {-1, 1}) {
			pager.beginFakeDrag();
			pager.fakeDragBy(direction * pager.getWidth() * 0.7f);
			pager.endFakeDrag();
			shows(reader, direction < 0 ? BRIDGE : HEAT);
		}
	}

	@Test
	public void theFontSizePopupChangesTheTextSizeAndIsRemembered() throws Exception {
		ArticleViewActivity reader = fromList(1, HEAT);
		reader.findViewById(R.id.button_fontSize).performClick();
		// The large option saves font type 3. The web view's default size becomes 16 once the page
		// exists.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ivfontLarge)
				.performClick();
		assertEquals(3, SharedPrefUtils.getFontType(reader));
		waitFor("text size", () -> page(reader) != null
				&& ((WebView) page(reader).findViewById(R.id.webview)).getSettings().getDefaultFontSize() == 16);

		// A new reader built from the same intent reads the saved font type, so its size is 16
		// from the start.
		ArticleViewActivity again = reader(reader.getIntent(), HEAT);
		assertEquals(16, ((WebView) page(again).findViewById(R.id.webview)).getSettings().getDefaultFontSize());
	}

	@Test
	public void anHttpLinkOpensHyperlinkOpenerAndBackShowsTheArticleAgain() throws Exception {
		ArticleViewActivity reader = fromList(0, "href='http://rss.newsapp.example/more/budget.html'");
		WebView web = (WebView) page(reader).findViewById(R.id.webview);
		// Returning true means the web view does not load the link itself. Instead the URL goes to
		// HyperlinkOpener in hyperlink_url.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://rss.newsapp.example/more/budget.html"));
		Intent link = started(reader);
		assertEquals(HyperlinkOpener.class.getName(), link.getComponent().getClassName());
		assertEquals("http://rss.newsapp.example/more/budget.html", link.getStringExtra("hyperlink_url"));

		// The first back after a link keeps the reader open with the article shown again. Only the
		// second back finishes it.
		back(reader);
		assertFalse(reader.isFinishing());
		back(reader);
		assertTrue(reader.isFinishing());
	}

	@Test
	public void aPushedPhotoFeatureShowsItsSlidesAndBackOpensTheNotifications() throws Exception {
		// Called before each reader that is opened without going through the list.
		Reading.installed();
		ArticleViewActivity reader = reader(push("PUSH", "1012"), "<h1>Budget session begins today</h1>");
		View page = page(reader);
		// Entry 1012 is a photo feature that counts its slides as "Slide n of 3". Next moves to
		// slide 2 and previous returns to slide 1. The title text starts with a space.
		assertEquals("Slide 1 of 3", text(page, R.id.textView));
		assertEquals("The minister arrives", text(page, R.id.textView1));
		assertEquals(" Budget session begins today", text(page, R.id.articletitle));
		page.findViewById(R.id.nextbtn).performClick();
		assertEquals("Slide 2 of 3", text(page, R.id.textView));
		assertEquals("A review of the year", text(page, R.id.textView2));
		page.findViewById(R.id.previousbtn).performClick();
		assertEquals("Slide 1 of 3", text(page, R.id.textView));

		// From a push, back opens the notifications list.
		back(reader);
		assertEquals(PushNotification_List.class.getName(), started(reader).getComponent().getClassName());
	}

	@Test
	public void theWidgetOpensTheArticleAndBackOpensTheList() throws Exception {
		Reading.installed();
		String farmers = "<h1>Farmers welcome new crop prices</h1>";
		ArticleViewActivity reader = reader(push("WIDGET", "1003"), farmers);
		((ViewGroup) loaded(reader).findViewById(R.id.LinearLayout002)).getChildAt(0).performClick();
		shows(reader, "<h1>Budget session begins today</h1>");
		// The logo icon opens the article list, and so does back from a reader opened by the
		// widget.
		reader.findViewById(R.id.new_logo_icon).performClick();
		assertEquals(ArticleBrowserActivity.class.getName(), started(reader).getComponent().getClassName());

		ArticleViewActivity again = reader(push("WIDGET", "1003"), farmers);
		back(again);
		assertEquals(ArticleBrowserActivity.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void aDeepLinkIsResolvedToItsEntryOrFallsBackToTheList() throws Exception {
		Reading.installed();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://rss.newsapp.example/news/1004.html"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// The manifest must route a browsable view of the link to the reader. The id in the path,
		// 1004, picks the article.
		assertEquals(ArticleViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		reader(link.setClass(RuntimeEnvironment.getApplication(), ArticleViewActivity.class),
				"<h1>Tech park adds five thousand jobs</h1>");

		// An id the server does not know, 77, ends with a toast, the reader finishing, and the
		// article list started in its place.
		ArticleViewActivity unknown = Robolectric.buildActivity(ArticleViewActivity.class,
				new Intent(link).setData(Uri.parse("http://rss.newsapp.example/news/77.html"))).setup().get();
		waitFor("falls back", () -> unknown.isFinishing());
		assertEquals("Information about the article not available.", ShadowToast.getTextOfLatestToast());
		assertEquals(ArticleBrowserActivity.class.getName(), started(unknown).getComponent().getClassName());
	}

	@Test
	public void aMoviePagesRelatedNewsOpensTheArticle() throws Exception {
		Reading.installed();
		Intent news = new Intent(RuntimeEnvironment.getApplication(), ArticleViewActivity.class);
		// A movie page opens news by entryID with channel 0 instead of with a Synopsis. The reader
		// must load the article and stay open.
		news.putExtra("entryID", "3101");
		news.putExtra("channelid", 0);
		ArticleViewActivity reader = reader(news.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
				"<h1>Box office: a quiet weekend</h1>");
		assertFalse(reader.isFinishing());
	}

	@Test
	public void aPushedArticleTheServerDoesNotKnowFallsBackToTheList() throws Exception {
		Reading.installed();
		ArticleViewActivity reader = Robolectric.buildActivity(ArticleViewActivity.class,
				push("PUSH", "999")).setup().get();
		waitFor("falls back", () -> reader.isFinishing());
		assertEquals("Information about the article not available.", ShadowToast.getTextOfLatestToast());
		assertEquals(ArticleBrowserActivity.class.getName(), started(reader).getComponent().getClassName());
	}

	@Test
	public void offlineTheArticleComesFromTheArticleTableOrTheScreenCloses() throws Exception {
		// Row 1 is read once while online so that its article is stored. The intent for row 2 is
		// built but never opened, so nothing is stored for it.
		ArticleBrowserActivity browser = AppHost.startToList();
		Intent cached = tapRow(browser, 1);
		reader(cached, HEAT).finish();
		Intent notCached = tapRow(browser, 2);

		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the stored article still shows. The never-read one finishes the reader during
		// setup with the splash_data_unavailable toast.
		reader(cached, HEAT);
		ArticleViewActivity missing = Robolectric.buildActivity(ArticleViewActivity.class, notCached)
				.setup().get();
		assertTrue(missing.isFinishing());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.splash_data_unavailable)));
	}

	@Test
	public void offlineAPushedArticleReadBeforeComesFromTheTableAndOneNeverReadCloses() throws Exception {
		Reading.installed();
		String budget = "<h1>Budget session begins today</h1>";
		// Reading 1012 once online stores it. Offline, only 1012 opens, and push 1003, never read,
		// closes with the same toast.
		reader(push("PUSH", "1012"), budget).finish();

		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(reader(push("PUSH", "1012"), budget).isFinishing());
		ArticleViewActivity missing = Robolectric.buildActivity(ArticleViewActivity.class, push("PUSH", "1003"))
				.setup().get();
		assertTrue(missing.isFinishing());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.splash_data_unavailable)));
	}
}
