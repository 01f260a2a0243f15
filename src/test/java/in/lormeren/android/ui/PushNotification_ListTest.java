/*
 * Delivers article pushes through the GCM service test's helpers, opens the notifications list
 * from the browser's side menu item, and checks the order and what a tap starts. With nothing
 * stored, the menu item must toast, and a list opened directly must show its empty view.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.lormeren.android.AppHost;
import in.lormeren.android.GCMIntentServiceTest;
import in.lormeren.android.R;

/** The list of stored push notifications, reached from the side menus' Notifications item. */
@RunWith(RobolectricTestRunner.class)
public class PushNotification_ListTest {

	@Test
	public void storedArticlePushesAreListedNewestFirstAndOneOpensItsArticle() throws Exception {
		ArticleBrowserActivity browser = AppHost.startToList();
		// Pushes 1001 and then 1002; the one delivered last is listed first.
		GCMIntentServiceTest.deliver(GCMIntentServiceTest.push("Monsoon reaches the southern coast", "1001", "1"));
		GCMIntentServiceTest.deliver(GCMIntentServiceTest.push("City metro opens two new stations", "1002", "1"));

		browser.findViewById(R.id.scrolladapt1).performClick();
		PushNotification_List notifications = (PushNotification_List) AppHost.start(AppHost.nextStarted(browser));
		ListView list = notifications.getListView();
		// populateItems lays out the adapter's rows so getChildAt can read them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("City metro opens two new stations", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("Monsoon reaches the southern coast", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

		// Position 1 is the older push, Monsoon with id 1001, which the started intent carries as
		// pushdata; size carries the list length, 2, as a string.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent article = shadowOf(notifications).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1001", article.getStringExtra("pushdata"));
		assertEquals("PUSH", article.getStringExtra("checkingpush"));
		assertEquals("2", article.getStringExtra("size"));
		// The list finishes itself once it has started the article screen.
		assertTrue(notifications.isFinishing());
	}

	@Test
	public void withNoneStoredTheSideMenusSaySo() throws Exception {
		ArticleBrowserActivity browser = AppHost.startToList();
		// With no stored pushes the menu item toasts instead of starting the list.
		browser.findViewById(R.id.scrolladapt1).performClick();
		assertEquals("No Notifications has been received", ShadowToast.getTextOfLatestToast());

		// The article screen's side menu opens the list without counting first.
		Intent fromArticle = new Intent(browser, PushNotification_List.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Built directly from the CLEAR_TOP intent the article screen uses, since that path starts
		// the list even when it is empty.
		PushNotification_List notifications = Robolectric.buildActivity(PushNotification_List.class, fromArticle).setup().get();
		assertEquals(0, notifications.getListView().getCount());
		View empty = notifications.findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No Notifications has been received", ((TextView) empty).getText().toString());
	}
}
