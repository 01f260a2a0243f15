// Stand-in for the Quantcast measurement SDK's QuantcastClient: records nothing.
package com.quantcast.measurement.service;

import android.app.Activity;

/**
 * Activity start/stop measurement that records nothing. Only one four-argument activityStart, so
 * calls passing null for the user id and labels are not ambiguous.
 */
public class QuantcastClient {

	private QuantcastClient() {
	}

	public static void activityStart(Activity activity, String apiKey, String userId, String[] labels) {
	}

	public static void activityStop() {
	}
}
