// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd: it never loads, so isLoaded() is false and show() does nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * A full-screen ad that never loads; its listener is never called.
 */
public final class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Nothing is fetched, so isLoaded stays false; the SDK's ad loads and then calls its listener.
	 */
	public void loadAd(PublisherAdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
