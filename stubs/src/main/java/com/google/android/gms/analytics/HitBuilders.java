// Replaces the Analytics SDK (com.google.android.gms.analytics), which no registry serves.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hits as maps of Measurement Protocol fields, the hit type ("&t") among them.
 */
public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> fields = new HashMap<String, String>();

		public EventBuilder( String category, String action ) {
			fields.put( "&t", "event" );
			fields.put( "&ec", category );
			fields.put( "&ea", action );
		}

		public EventBuilder setLabel( String label ) {
			fields.put( "&el", label );
			return this;
		}

		public EventBuilder setValue( long value ) {
			fields.put( "&ev", Long.toString( value ) );
			return this;
		}

		public Map<String, String> build() {
			// Returns the builder's own map, so later setters change it; the SDK's build returns a
			// copy.
			return fields;
		}
	}

	public static class ScreenViewBuilder {
		private static final String[][] CAMPAIGN_FIELDS = {
			{ "utm_id", "&ci" }, { "utm_campaign", "&cn" }, { "utm_source", "&cs" },
			{ "utm_medium", "&cm" }, { "utm_term", "&ck" }, { "utm_content", "&cc" },
			{ "gclid", "&gclid" } };

		private final Map<String, String> fields = new HashMap<String, String>();

		public ScreenViewBuilder() {
			fields.put( "&t", "screenview" );
		}

		/**
		 * Takes the campaign parameters of the URL's query into the hit; other parameters are
		 * ignored.
		 */
		public ScreenViewBuilder setCampaignParamsFromUrl( String url ) {
			Uri uri = Uri.parse( url );
			for( String[] field : CAMPAIGN_FIELDS ) {
				String value = uri.getQueryParameter( field[0] );
				if( value != null ) {
					fields.put( field[1], value );
				}
			}
			return this;
		}

		public Map<String, String> build() {
			return fields;
		}
	}
}
