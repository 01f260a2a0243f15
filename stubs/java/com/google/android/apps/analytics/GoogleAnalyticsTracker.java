// Stand-in for the old Google Analytics GoogleAnalyticsTracker: records nothing and keeps working after stop().
package com.google.android.apps.analytics;

/**
 * Page-view tracker that records nothing. One shared instance; stop() changes nothing.
 */
public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker csInstance = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return csInstance;
	}

	public void trackPageView(String pageUrl) {
	}

	public void stop() {
	}
}
