// Stand-in for the ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt: the
// view fetches no ad, and loadAd only writes the request to the Android log.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * A banner's view, placed like any other View.
 */
public class PublisherAdView extends View {
	private String adUnitId;

	public PublisherAdView( Context context ) {
		super( context );
	}

	public void setAdSizes( AdSize... adSizes ) {
		// No ad is fetched, so no size is taken.
	}

	public void setAdUnitId( String adUnitId ) {
		this.adUnitId = adUnitId;
	}

	public void loadAd( PublisherAdRequest request ) {
		Log.i( "PublisherAdView", "loadAd adUnitId: " + adUnitId + " extras: " + request.extras.getExtras() );
	}
}
