// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest: an empty request made by its Builder.
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request. It carries nothing, since the stand-in ad views never load an ad.
 */
public final class PublisherAdRequest {

	private PublisherAdRequest() {
	}

	/**
	 * Builds a PublisherAdRequest; test devices are accepted and ignored.
	 */
	public static final class Builder {

		/**
		 * The id is ignored here, while the SDK's builder records it as a test device for the
		 * request.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
