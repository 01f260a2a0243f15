// Stand-in for Google Analytics' EasyTracker: records nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Activity start/stop tracking that records nothing.
 */
public class EasyTracker {

	private static final EasyTracker csInstance = new EasyTracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return csInstance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
