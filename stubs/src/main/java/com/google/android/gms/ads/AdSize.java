// Stand-in for the ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt.
package com.google.android.gms.ads;

/**
 * The size of a banner.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
