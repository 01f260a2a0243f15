// Stand-in for the Google Mobile Ads SDK's AdSize: only the banner size.
package com.google.android.gms.ads;

/**
 * An ad size. The stand-in ad views show nothing, so a size carries no dimensions.
 */
public final class AdSize {

	/**
	 * The SDK's BANNER is 320 x 50 dp; this one has no size at all.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
