/*
 * Drives every function once, in the order an app uses them: initializer, context, Activity, the
 * calls, then dispose. Each result and each stub log line goes to standard output.
 */
package com.adobe.googleplayserviceextension;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example, not part of the test run: does the AIR runtime's part under Robolectric,
 * calling each function once as an app would.
 */
@RunWith( RobolectricTestRunner.class )
public class Example {

	@Test
	public void run() throws Exception {
		// Sends Android log lines, such as the stubs' dispatched hits and ad requests, to the
		// console next to each printed result.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();

		FREExtension extension = new GooglePlayServiceExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		// Set before the first call, as the runtime does when it loads the extension.
		context.setActivity( activity );
		Map<String, FREFunction> functions = context.getFunctions();

		// setAdUnitId comes before dfp_update, which with no banner yet returns an exception
		// string instead of null.
		Object[][] calls = {
			{ "isSupported" },
			{ "getVersion" },
			{ "newTracker", "UA-12345-1" },
			{ "sendView", "Title" },
			{ "sendViewCampaignData", "Shop", "https://example.com/?utm_source=news&utm_medium=email&utm_campaign=launch" },
			{ "sendEvent", "menu", "tap", "play", 1 },
			{ "setAdUnitId", "/6499/example/banner", "Samurai Rebellion" },
			{ "dfp_update" },
			{ "dfp_hidden", true } };
		for( Object[] call : calls ) {
			FREObject[] args = new FREObject[call.length - 1];
			for( int i = 1; i < call.length; i++ ) {
				Object value = call[i];
				// Strings, Booleans and Integers map to the three FREObject factories; a value of
				// any other type fails the Integer cast with ClassCastException.
				args[i - 1] = value instanceof String ? FREObject.newObject( (String) value )
						: value instanceof Boolean ? FREObject.newObject( (Boolean) value )
						: FREObject.newObject( (Integer) value );
			}
			// A name missing from the map gives null here, and the call then throws
			// NullPointerException.
			FREObject result = functions.get( call[0] ).call( context, args );
			System.out.println( ">> " + call[0] + " returned " + result );
		}

		context.dispose();
		extension.dispose();
	}
}
