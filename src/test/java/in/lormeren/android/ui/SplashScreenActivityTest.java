/*
 * Launches the splash screen through AppHost and checks what it leaves behind: the intent it
 * starts, the installation id, the stored channels and the GCM registration made through the
 * GCMRegistrar stub, against the feed server's request counts. Other cases cut the network or make
 * the server refuse NewInstall or fetchChannels, and check that the splash toasts, restarts itself
 * twice and then stops.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import feedserver.Store;
import in.lormeren.android.AppHost;
import in.lormeren.android.R;
import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.utils.SharedPrefUtils;

/** The splash screen's start sequence against the feed server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartInstallsRegistersAndOpensTheBrowserAndASecondStartUsesTheStoredIds() throws Exception {
		Intent browser = AppHost.nextStarted(AppHost.launch());
		assertEquals(ArticleBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("SPLASHSCREEN", browser.getStringExtra("checkingpush"));
		// Read with -1 as the default so a missing channelid extra fails instead of passing as 0.
		assertEquals(0, browser.getIntExtra("channelid", -1));

		String installId = SharedPrefUtils.getInstallationId(app);
		assertTrue(installId.length() > 0);
		// The three channels fetched from the server are stored locally by the first start.
		assertEquals(3, new ChannelsHelper(app).retrivingChannelsCount());
		// Waits for the whole registration path: the registrar has an id, the server knows it and
		// the app has stored it as its push id; the lambda returns null until all three agree.
		String regId = AppHost.waitFor("setpushID", () -> {
			String id = GCMRegistrar.getRegistrationId(app);
			return id.length() > 0 && Store.isRegistered(id) && SharedPrefUtils.getPushID(app).equals(id) ? id : null;
		});
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// A second launch must reuse what the first stored: the NewInstall count stays the same
		// and both ids are unchanged.
		int installs = Store.requests("NewInstall");
		Intent again = AppHost.nextStarted(AppHost.launch());
		assertEquals(ArticleBrowserActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(installs, Store.requests("NewInstall"));
		assertEquals(installId, SharedPrefUtils.getInstallationId(app));
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void withNoNetworkItToastsAndFinishes() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = AppHost.launch();
		AppHost.settle(1500);
		assertTrue(splash.isFinishing());
		assertEquals(app.getString(R.string.splash_network_unavailable), ShadowToast.getTextOfLatestToast());
		// Neither the browser nor another splash is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** With the action refused, the start restarts the splash screen twice, then toasts and stops. */
	private static void restartsTwiceThenGivesUp(String action) throws Exception {
		// Compared verbatim with the toast the splash shows when it gives up.
		String slow = "Please try again later ,your network connection is too slow.";
		Store.refuse(action, true);
		try {
			// The first launch must start a new splash; each loop then runs that splash and waits
			// for either another restart or the toast.
			Intent next = AppHost.nextStarted(AppHost.launch());
			for (int i = 0; i < 2; i++) {
				assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
				final Activity splash = AppHost.start(next);
				next = AppHost.waitFor("restart or toast", () -> {
					Intent started = shadowOf(splash).getNextStartedActivity();
					// An empty Intent marks the toast: launch gives restart one, loop 0 gives
					// restart two, and loop 1 must give the toast, so a component-less intent is
					// left after the loop.
					return started != null ? started : slow.equals(ShadowToast.getTextOfLatestToast()) ? new Intent() : null;
				});
			}
			assertNull(next.getComponent());
		} finally {
			// Cleared in finally so the refusal cannot leak into other tests through Store.
			Store.refuse(action, false);
		}
	}

	@Test
	public void whenTheServerRefusesTheInstallItRestartsTwiceThenGivesUp() throws Exception {
		restartsTwiceThenGivesUp("NewInstall");
		// A refused install leaves no installation id stored.
		assertTrue(SharedPrefUtils.getInstallationId(app).isEmpty());
	}

	@Test
	public void withNoChannelsFetchedOrStoredItRestartsTwiceThenGivesUp() throws Exception {
		restartsTwiceThenGivesUp("fetchChannels");
		// Nothing was fetched, so the local channel table stays empty.
		assertEquals(0, new ChannelsHelper(app).retrivingChannelsCount());
	}
}
