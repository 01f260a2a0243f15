// Stand-in for the Google Mobile Ads SDK's AdRequest: only the emulator test-device constant.
package com.google.android.gms.ads;

/**
 * Holds the test-device id constant that ad requests name.
 */
public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	private AdRequest() {
	}
}
