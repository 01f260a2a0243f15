package in.lormeren.android.ui;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

/**
 * Superclass of BaseActivityNew: a SlidingActivity (side menu) that provides the page-view
 * tracker. getTracker() never returns null.
 */
public abstract class AbstractAnalyticActivityNew extends SlidingActivity {

	protected GoogleAnalyticsTracker getTracker() {
		return GoogleAnalyticsTracker.getInstance();
	}
}
