package in.lormeren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import feedserver.FeedServer;
import feedserver.Store;
import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.ui.ArticleBrowserActivity;

/**
 * Plays the Android host's part for the start and the tests: starts the feed server stand-in, launches the manifest's
 * launcher activity, runs the services the app starts, follows the activities it starts, and waits for the
 * background threads while idling the main looper.
 */
public class AppHost {

	/** Starts the stand-in, then stores an installation's ids and makes the channel table, as the splash screen does. */
	public static void install() throws Exception {
		FeedServer.start();
		org.json.JSONObject inst = Store.newInstallation("1");
		SharedPrefUtils.setInstallId(RuntimeEnvironment.getApplication(), inst.getString("installationID"));
		SharedPrefUtils.setSessionId(RuntimeEnvironment.getApplication(), inst.getString("sessionID"));
		ChannelsHelper channels = new ChannelsHelper(RuntimeEnvironment.getApplication());
		channels.creatingChannelsTable(channels.generatingChannelFields());
		channels.closeDatabase();
	}

	/** Idles the main looper until the condition gives a non-null, non-false value, or throws after 20 s. */
	public static <T> T waitFor(String what, Callable<T> condition) throws Exception {
		// 400 rounds of 50 ms give the 20 s limit; each round idles the looper and runs services
		// before it checks, so the condition sees their effects.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			T value = condition.call();
			// Boolean.FALSE counts as not ready, so a condition can return either a Boolean or the
			// value wanted.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Lets the app run for a while (for things that should not happen). */
	public static void settle(int millis) throws Exception {
		// A value below 50 runs no rounds; 500 gives 10 rounds.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			Thread.sleep(50);
		}
	}

	/** Runs each service the app has started, as the system would (GCMIntentService handles its intent). */
	public static void runServices() throws Exception {
		Intent intent;
		// Repeats until none remain, so services started by the services run here are run as well.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each intent gets a new service instance, with flags 0 and start id 1.
			Robolectric.buildService(c, intent).create().startCommand(0, 1);
		}
	}

	/** Starts the feed server and the launcher activity from the manifest. */
	public static Activity launch() throws Exception {
		FeedServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(launch);
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Waits until the activity starts another one and returns that intent. */
	public static Intent nextStarted(final Activity from) throws Exception {
		return waitFor("an activity started by " + from.getClass().getSimpleName(),
				() -> shadowOf(from).getNextStartedActivity());
	}

	/** The article list of the browser. */
	public static ListView list(Activity browser) {
		return ((PullToRefreshListView) browser.findViewById(R.id.list)).getRefreshableView();
	}

	/** Waits until the browser's list holds rows and no load is running, and returns the row count. */
	public static int waitForList(final Activity browser, final int atLeast) throws Exception {
		return waitFor("the article list", () -> {
			ListView l = list(browser);
			// The adapter's count includes header and footer views, so they are taken off to count
			// only articles.
			int rows = l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
			// The refreshing check waits for a running load to end even after enough rows are
			// shown.
			return rows >= atLeast && !((PullToRefreshListView) browser.findViewById(R.id.list)).isRefreshing() ? rows : null;
		});
	}

	/** Launch to the article list: splash, install, registration, channels, browser, first page. */
	public static ArticleBrowserActivity startToList() throws Exception {
		Activity splash = launch();
		ArticleBrowserActivity browser = (ArticleBrowserActivity) start(nextStarted(splash));
		waitForList(browser, 1);
		return browser;
	}
}
