// Replaces the Analytics SDK (com.google.android.gms.analytics), which no registry serves. The
// collection server can't be had here: dispatched hits are written to the Android log instead.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's one Analytics instance. Trackers queue their hits here until they are dispatched.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private final List<Map<String, String>> queue = new ArrayList<Map<String, String>>();

	public static GoogleAnalytics getInstance( Context context ) {
		// The context is ignored here, unlike the SDK, which keeps the application context.
		if( instance == null ) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker( String trackingId ) {
		return new Tracker( this, trackingId );
	}

	void queue( Map<String, String> hit ) {
		queue.add( hit );
	}

	/**
	 * Hands every queued hit on, one log line each with all its fields, and empties the queue.
	 */
	public void dispatchLocalHits() {
		for( Map<String, String> hit : queue ) {
			Log.i( "GoogleAnalytics", "hit " + hit );
		}
		queue.clear();
	}
}
