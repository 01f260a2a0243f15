// Stand-in for the Google Mobile Ads SDK's AdListener: ads never load here, so onAdLoaded is never called.
package com.google.android.gms.ads;

/**
 * Receives ad events. The stand-in ads never load, so no event is ever delivered.
 */
public abstract class AdListener {

	public AdListener() {
	}

	public void onAdLoaded() {
	}
}
