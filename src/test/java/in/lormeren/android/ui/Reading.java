package in.lormeren.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.robolectric.Robolectric;

import in.lormeren.android.AppHost;
import in.lormeren.android.R;

/** What the reading tests share: opening the reader and looking at the page it shows. */
class Reading {

	/** Runs the splash until it opens the list, so that the installation and its channels exist. */
	static Intent installed() throws Exception {
		return AppHost.nextStarted(AppHost.launch());
	}

	/** Taps the row at this position of the article list and returns the intent it starts. */
	static Intent tapRow(ArticleBrowserActivity browser, int position) {
		ListView list = AppHost.list(browser);
		// Header rows come before position 0, and children start at the first visible position.
		list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition()).performClick();
		return shadowOf(browser).getNextStartedActivity();
	}

	/** The reader, once its page shows an article whose HTML contains the text. */
	static ArticleViewActivity reader(Intent intent, String text) throws Exception {
		ArticleViewActivity reader = Robolectric.buildActivity(ArticleViewActivity.class, intent).setup().get();
		shows(reader, text);
		return reader;
	}

	static void shows(ArticleViewActivity reader, String text) throws Exception {
		// html is null until a page has loaded data, hence the null check.
		AppHost.waitFor("the article with " + text, () -> html(reader) != null && html(reader).contains(text));
	}

	/** The page on screen, the one at the pager's scroll position. */
	static View page(ArticleViewActivity reader) {
		ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager keeps neighbouring pages as children too; the one shown starts at the
			// pager's scroll position, and it must already have loaded data.
			if (page.getLeft() == pager.getScrollX()
					&& shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null) {
				return page;
			}
		}
		return null;
	}

	static String html(ArticleViewActivity reader) {
		View page = page(reader);
		// The HTML of the last loadDataWithBaseURL call on that page.
		return page == null ? null : shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	/** The WebView finishes loading the page, which fills the next-article link and the recommendations. */
	static View loaded(ArticleViewActivity reader) {
		View page = page(reader);
		WebView web = (WebView) page.findViewById(R.id.webview);
		// Robolectric's WebView never finishes a load itself, so the client's onPageFinished is
		// called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, "");
		return page;
	}
}
