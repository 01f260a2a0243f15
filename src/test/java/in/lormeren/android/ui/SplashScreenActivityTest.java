package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.lormeren.android.LormeRenApp;

/**
 * The launcher starts from the manifest through the real Application; with no server it takes
 * its failed-install path: it starts itself again twice, then shows the slow-network toast.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void withNoServerTheSplashRestartsTwiceThenGivesUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof LormeRenApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

		String slow = "Please try again later ,your network connection is too slow.";
		for (int i = 0; i < 3; i++) {
			SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
			assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
			Intent next = null;
			for (int wait = 0; wait < 200 && next == null && !slow.equals(ShadowToast.getTextOfLatestToast()); wait++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
			}
			assertTrue(splash.isFinishing());
			if (i < 2) {
				assertNotNull("restart " + i, next);
				assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
			} else {
				assertEquals(null, next);
				assertEquals(slow, ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
