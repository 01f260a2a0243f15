// Stand-in for the comScore analytics SDK's comScore class: records nothing.
package com.comscore.analytics;

import android.content.Context;

/**
 * Foreground/background reporting that records nothing.
 */
public class comScore {

	private comScore() {
	}

	public static void setAppContext(Context context) {
	}

	public static void onEnterForeground() {
	}

	public static void onExitForeground() {
	}
}
