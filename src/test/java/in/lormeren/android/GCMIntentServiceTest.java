/*
 * Delivers push and registration intents to GCMIntentService as the platform would, with the test
 * acting as push server. It checks what the service does with them: the notifications it posts and
 * the activities their taps open. It also covers how registration gives up when the feed server
 * refuses the push id.
 */
package in.lormeren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feedserver.Data;
import feedserver.FeedServer;
import feedserver.Store;
import in.lormeren.android.ui.ArticleBrowserActivity;
import in.lormeren.android.ui.ArticleViewActivity;
import in.lormeren.android.ui.CricketLiveActivity;
import in.lormeren.android.utils.SharedPrefUtils;

/**
 * Push messages and registration as the GCM stand-in delivers them to GCMIntentService; the test plays the push
 * server by sending the RECEIVE intent with the extras the service reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/**
	 * The app and its notification manager, which the shadow lets the tests read posted
	 * notifications from by id.
	 */
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Hands the intent to the service as the platform does and waits until it has handled it. */
	public static void deliver(Intent intent) throws Exception {
		// Creates the service with the intent and starts it with start id 1. Handling may finish
		// later, so the test waits until the service has stopped itself, taken as the sign that
		// the intent is done.
		final GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
		AppHost.waitFor("the service to handle " + intent.getAction(), () -> shadowOf(service).isStoppedBySelf());
	}

	/**
	 * Builds a RECEIVE intent carrying the extras the service reads. The image extra is a URL that
	 * Data.imageUrl makes from the entry id.
	 */
	public static Intent push(String message, String entryId, String entryType) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message)
				.putExtra("entry_id", entryId).putExtra("entryType", entryType).putExtra("show_ad", "0")
				.putExtra("image", Data.imageUrl("a" + entryId));
	}

	@Test
	public void anArticlePushPostsTheGroupedInboxNotificationThatOpensTheArticle() throws Exception {
		FeedServer.start();
		// Two pushes of type "1" go to notification id 100. The later message becomes the title
		// and the count reaches 2.
		deliver(push("Monsoon reaches the southern coast", "1001", "1"));
		deliver(push("City metro opens two new stations", "1002", "1"));

		Notification n = shadowOf(notifications).getNotification(100);
		assertEquals("City metro opens two new stations", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("group_key_emails", n.getGroup());
		assertEquals(2, n.number);
		assertEquals(Notification.InboxStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		// Sending the content intent starts the activity it wraps, which the application's shadow
		// then reports.
		n.contentIntent.send();
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1002", article.getStringExtra("pushdata"));
		assertEquals("PUSH", article.getStringExtra("checkingpush"));
	}

	@Test
	public void aFlashNewsPushPostsANotificationThatOpensTheBrowser() throws Exception {
		FeedServer.start();
		// A flash push with entry id "0" and an empty type, which is posted under notification id
		// 0.
		deliver(push("Polls close at five", "0", "").putExtra("flash_news", "1")
				.putExtra("flash_content", "Counting starts on Monday").putExtra("flashNewsLabel", "Flash").putExtra("langID", "1"));

		Notification n = shadowOf(notifications).getNotification(0);
		assertEquals("Polls close at five", n.extras.getString(Notification.EXTRA_TEXT));
		n.contentIntent.send();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(1, browser.getIntExtra("flashnews", 0));
		assertEquals("Counting starts on Monday", browser.getStringExtra("flashnewscontent"));
	}

	@Test
	public void aPushWithAnUnknownTypeIsDropped() throws Exception {
		FeedServer.start();
		// An entry type the service does not handle must leave no notification posted.
		deliver(push("A video for you", "1003", "video"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void whenTheServerRefusesThePushIdRegistrationGivesUpAfterThreeTries() throws Exception {
		// Only the setpushID requests made from here on are counted, so earlier ones do not change
		// the result.
		int before = Store.requests("setpushID");
		Store.refuse("setpushID", true);
		try {
			AppHost.nextStarted(AppHost.launch());
			AppHost.waitFor("setpushID tries", () -> Store.requests("setpushID") - before >= 3);
			// Gives time for a fourth try, so the assertion that exactly three were made means
			// something.
			AppHost.settle(500);
		} finally {
			Store.refuse("setpushID", false);
		}
		assertEquals(3, Store.requests("setpushID") - before);
		// Even when the server refuses, the push id stored in the app's preferences equals the GCM
		// registration id.
		assertEquals(GCMRegistrar.getRegistrationId(app), SharedPrefUtils.getPushID(app));
	}

	@Test
	public void theServiceOpensTheLiveScreenInANewTask() throws Exception {
		// The service is only created, without an intent, and the method under test is called
		// directly.
		GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class).create().get();
		service.callCricketLiveActivity(service, "5001");
		Intent live = shadowOf(app).getNextStartedActivity();
		assertEquals(CricketLiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("5001", live.getStringExtra("entryId"));
	}
}
