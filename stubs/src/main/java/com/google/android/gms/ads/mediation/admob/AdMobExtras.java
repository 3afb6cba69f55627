// Stand-in for the ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

/**
 * Extra values that an ad request carries to the ad network.
 */
public final class AdMobExtras {
	private final Bundle extras;

	public AdMobExtras( Bundle extras ) {
		this.extras = extras;
	}

	public Bundle getExtras() {
		return extras;
	}
}
