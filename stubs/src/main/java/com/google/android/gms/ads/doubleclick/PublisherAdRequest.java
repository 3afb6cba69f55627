// Stand-in for the ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

/**
 * One ad request and the network extras that it carries.
 */
public final class PublisherAdRequest {
	final AdMobExtras extras;

	private PublisherAdRequest( AdMobExtras extras ) {
		this.extras = extras;
	}

	public static final class Builder {
		private AdMobExtras extras;

		public Builder addNetworkExtras( AdMobExtras extras ) {
			this.extras = extras;
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest( extras );
		}
	}
}
