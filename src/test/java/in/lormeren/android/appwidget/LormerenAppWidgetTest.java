/*
 * Drives the home-screen widget through the same calls the platform makes. It enables the
 * provider, places one widget (which runs its first update), fires the rotation alarm and clicks
 * the refresh button and the article image. The shown article text is read back from the widget's
 * inflated views. It also checks parseJsonData on a reply without a status and on a refusal.
 */
package in.lormeren.android.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import feedserver.FeedServer;
import feedserver.Store;
import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.ui.ArticleViewActivity;
import in.lormeren.android.ui.SplashScreenActivity;

/**
 * The home-screen widget as the platform drives it: enabled, placed (its first update), its rotation alarm, and the
 * user's taps on refresh, on a message and on the article.
 */
@RunWith(RobolectricTestRunner.class)
public class LormerenAppWidgetTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Root view of the widget placed by placeWidget; clicks later in each test go through it.
	 */
	View widget;

	/** The platform enables the provider and places one widget, which runs its first update. */
	TextView placeWidget() throws Exception {
		// The broadcast names the provider class directly. The short settle lets onEnabled run
		// before the widget is placed.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, LormerenAppWidget.class));
		AppHost.settle(50);
		// Creating the widget runs the provider's first update, and getViewFor returns the views
		// inflated from its RemoteViews.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(LormerenAppWidget.class, R.layout.widget_layout);
		widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		return (TextView) widget.findViewById(R.id.widget_article_text);
	}

	/**
	 * The expected text also serves as the timeout message.
	 */
	static void waitFor(final TextView text, final String expected) throws Exception {
		AppHost.waitFor(expected, () -> expected.equals(text.getText().toString()));
	}

	@Test
	public void showsTheNewestArticlesOneAtATimeAndOpensTheOneShown() throws Exception {
		// The app is launched until the splash starts the next activity, so an installation exists
		// before the widget fetches. Without it the widget offers to open the app, as a later test
		// shows.
		AppHost.nextStarted(AppHost.launch());
		TextView text = placeWidget();
		waitFor(text, "Budget session begins today");

		PendingIntent next = null;
		// Looks for the scheduled alarm whose saved intent has ACTION_RESP, keeping the last
		// match. If none is found, next stays null and send throws.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (LormerenAppWidget.ACTION_RESP.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				next = alarm.operation;
			}
		}
		next.send();
		waitFor(text, "Heat wave warning for the north");

		widget.findViewById(R.id.widget_btn_refresh).performClick();
		waitFor(text, "New bridge eases city traffic");

		widget.findViewById(R.id.widget_article_image).performClick();
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1010", article.getStringExtra("pushdata"));
		assertEquals("WIDGET", article.getStringExtra("checkingpush"));
	}

	@Test
	public void aTapOnTheServerBusyMessageFetchesAgain() throws Exception {
		AppHost.nextStarted(AppHost.launch());
		// The refusal is set before placing the widget, so the first update gets it. The finally
		// block lifts it even on failure, so the later tap can succeed.
		Store.refuse("FetchWidgetArticles", true);
		try {
			TextView text = placeWidget();
			waitFor(text, "Server busy, Please try again later..");
		} finally {
			Store.refuse("FetchWidgetArticles", false);
		}
		widget.findViewById(R.id.widget_article_image).performClick();
		waitFor((TextView) widget.findViewById(R.id.widget_article_text), "Budget session begins today");
	}

	@Test
	public void withNoInstallationItOffersToOpenTheApp() throws Exception {
		// Only the feed server is started, with no launch, so no installation ids are stored.
		FeedServer.start();
		TextView text = placeWidget();
		waitFor(text, "Click here to open Application..");
		widget.findViewById(R.id.widget_article_image).performClick();
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReplyWithoutAStatusIsReadAndARefusalGivesNoArticles() throws Exception {
		// Only parseJsonData is used, so null is passed for the constructor's other arguments. The
		// reply's entryTitle is read back under the key "entrytitle". A status of 'FALSE' gives
		// null, not an empty list.
		FetchArticlesWidget fetch = new FetchArticlesWidget(app, null, null);
		assertEquals("Budget session begins today", fetch.parseJsonData(new org.json.JSONObject("{synopsisArray: [{entryID: '1',"
				+ " entryTitle: 'Budget session begins today', entryImgURL: '', entryPublishTime: '1700000000'}]}"))
				.get(0).get("entrytitle"));
		assertNull(fetch.parseJsonData(new org.json.JSONObject("{status: 'FALSE'}")));
	}
}
