// Replaces the Analytics SDK (com.google.android.gms.analytics), which no registry serves.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

/**
 * Adds its tracking id and current screen name to each hit that it sends.
 */
public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;

	Tracker( GoogleAnalytics analytics, String trackingId ) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void setScreenName( String screenName ) {
		this.screenName = screenName;
	}

	/**
	 * Queues the hit until GoogleAnalytics.dispatchLocalHits.
	 */
	public void send( Map<String, String> params ) {
		// The SDK also adds fields such as the client id; this stub adds only the tracking id and
		// screen name.
		Map<String, String> hit = new TreeMap<String, String>( params );
		hit.put( "&tid", trackingId );
		if( screenName != null ) {
			hit.put( "&cd", screenName );
		}
		analytics.queue( hit );
	}
}
