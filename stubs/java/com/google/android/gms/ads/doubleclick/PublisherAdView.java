// Stand-in for the Google Mobile Ads SDK's PublisherAdView: a plain View that shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * A banner view that never loads an ad. It measures to 0 x 0, so it takes no room in its parent.
 */
public class PublisherAdView extends View {

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdSizes(AdSize... adSizes) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Nothing is requested or shown, while the SDK's view loads an ad into itself.
	 */
	public void loadAd(PublisherAdRequest request) {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
