/*
 * Robolectric tests that load a new context for each test and check each function by its side
 * effects. These are Analytics hits read back from the log tag the stub dispatches to, the
 * banner's placement and visibility in the Activity's content view, and the ad requests logged
 * under PublisherAdView. Setup gives the context its Activity before any function runs.
 */
package com.adobe.googleplayserviceextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Calls the functions through the extension as the AIR runtime loads it: initializer, context,
 * function by name.
 */
@RunWith( RobolectricTestRunner.class )
public class GooglePlayServiceExtensionTest {
	/**
	 * Built fresh for each test; its content view holds the banner, and its package info decides
	 * isSupported.
	 */
	private Activity activity;
	private FREContext context;

	@Before
	public void load() {
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
		// The context type is passed as null, which works because createContext ignores that
		// argument.
		context = new GooglePlayServiceExtension().createContext( null );
		context.setActivity( activity );
	}

	/**
	 * Looks the function up afresh on each call; an unknown name throws NullPointerException.
	 */
	private FREObject call( String name, FREObject... args ) {
		return context.getFunctions().get( name ).call( context, args );
	}

	/**
	 * FREObject.newObject declares a checked exception, so this helper and the tests that use it
	 * declare throws Exception.
	 */
	private static FREObject[] strings( String... values ) throws Exception {
		FREObject[] objects = new FREObject[values.length];
		for( int i = 0; i < values.length; i++ ) {
			objects[i] = FREObject.newObject( values[i] );
		}
		return objects;
	}

	/**
	 * Returns only the message text, in logging order, so a test can compare it with an expected
	 * list.
	 */
	private static List<String> logs( String tag ) {
		List<String> messages = new ArrayList<String>();
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ) ) {
			messages.add( item.msg );
		}
		return messages;
	}

	@Test
	public void loadsAllFunctionsAndDisposes() {
		// Exactly nine names, so adding a function means updating both this count and the list.
		assertEquals( 9, context.getFunctions().size() );
		assertTrue( context.getFunctions().keySet().containsAll( List.of( "isSupported", "getVersion",
				"newTracker", "sendView", "sendViewCampaignData", "sendEvent", "setAdUnitId",
				"dfp_update", "dfp_hidden" ) ) );
		// Creating the context publishes it in the manager's static field, and dispose clears that
		// field again.
		assertSame( context, GooglePlayServiceManager.freContextInstance );
		context.dispose();
		assertNull( GooglePlayServiceManager.freContextInstance );
	}

	@Test
	public void isSupportedNeedsBothPermissions() {
		assertTrue( call( "isSupported" ).getAsBool() );
		// Leaves only INTERNET among the requested permissions, which is enough to turn
		// isSupported false.
		shadowOf( activity.getPackageManager() ).getInternalMutablePackageInfo(
				activity.getPackageName() ).requestedPermissions = new String[] { Manifest.permission.INTERNET };
		assertFalse( call( "isSupported" ).getAsBool() );
	}

	@Test
	public void getVersion() {
		// The extension's own version string, separate from the app version that GetVersionCode
		// prints.
		assertEquals( "ANE-GooglePlayServiceExtension v0.0.2", call( "getVersion" ).getAsString() );
	}

	@Test
	public void exceptionReachesAirAsString() {
		// With no setAdUnitId first there is no banner, and the NullPointerException comes back as
		// the function's string result instead of propagating.
		String result = call( "dfp_update" ).getAsString();
		assertTrue( result, result.startsWith( "Exception! java.lang.NullPointerException" ) );
	}

	@Test
	public void sendViewDispatchesScreenView() throws Exception {
		call( "newTracker", strings( "UA-1-1" ) );
		call( "sendView", strings( "Home" ) );
		// The hit reaches the log, so sendView dispatches at once. Its keys are sorted because
		// Tracker copies them into a TreeMap, and &cd is the screen name that sendView set.
		assertEquals( List.of( "hit {&cd=Home, &t=screenview, &tid=UA-1-1}" ), logs( "GoogleAnalytics" ) );
	}

	@Test
	public void sendViewCampaignDataCarriesCampaign() throws Exception {
		call( "newTracker", strings( "UA-1-1" ) );
		// Only the utm_ parameters become campaign fields: x=1 is dropped, and the sorted hit
		// reads &cm=email, &cn=spring, &cs=news.
		call( "sendViewCampaignData", strings( "Shop",
				"http://example.com/?utm_source=news&utm_medium=email&utm_campaign=spring&x=1" ) );
		assertEquals( List.of( "hit {&cd=Shop, &cm=email, &cn=spring, &cs=news, &t=screenview, &tid=UA-1-1}" ),
				logs( "GoogleAnalytics" ) );
	}

	@Test
	public void sendEventDispatchesEvent() throws Exception {
		call( "newTracker", strings( "UA-1-1" ) );
		// The fourth argument is an int and becomes &ev=3 in the hit.
		call( "sendEvent", FREObject.newObject( "menu" ), FREObject.newObject( "tap" ),
				FREObject.newObject( "play" ), FREObject.newObject( 3 ) );
		assertEquals( List.of( "hit {&ea=tap, &ec=menu, &el=play, &ev=3, &t=event, &tid=UA-1-1}" ),
				logs( "GoogleAnalytics" ) );
	}

	@Test
	public void secondTrackerIsIgnoredAndMissingArgumentSendsNothing() throws Exception {
		call( "newTracker", strings( "UA-1-1" ) );
		// This second id is ignored: the later hit still carries UA-1-1.
		call( "newTracker", strings( "UA-2-2" ) );
		// With only three arguments nothing is logged. Nothing is queued either, because the next
		// dispatch logs a single hit.
		call( "sendEvent", strings( "menu", "tap", "play" ) );
		assertTrue( logs( "GoogleAnalytics" ).isEmpty() );
		call( "sendView", strings( "Home" ) );
		assertEquals( List.of( "hit {&cd=Home, &t=screenview, &tid=UA-1-1}" ), logs( "GoogleAnalytics" ) );
	}

	private View banner() {
		ViewGroup content = activity.findViewById( android.R.id.content );
		// Exactly one child, so repeated setAdUnitId calls must reuse the banner instead of adding
		// another.
		assertEquals( 1, content.getChildCount() );
		return content.getChildAt( 0 );
	}

	@Test
	public void setAdUnitIdPlacesAndLoadsOneBanner() throws Exception {
		call( "setAdUnitId", strings( "/1234/banner", "Ninja" ) );
		// Placed at the bottom left of the content FrameLayout.
		assertEquals( Gravity.BOTTOM | Gravity.LEFT, ( (FrameLayout.LayoutParams) banner().getLayoutParams() ).gravity );
		call( "setAdUnitId", strings( "/5678/other", "Samurai" ) );
		banner();
		// Both loads keep the first ad unit id, while the game_name extra follows each call.
		assertEquals( List.of(
				"loadAd adUnitId: /1234/banner extras: Bundle[{game_name=Ninja}]",
				"loadAd adUnitId: /1234/banner extras: Bundle[{game_name=Samurai}]" ),
				logs( "PublisherAdView" ) );
	}

	@Test
	public void dfpUpdateFollowsNetwork() throws Exception {
		call( "setAdUnitId", strings( "/1234/banner", "Ninja" ) );
		// Hidden first, so the next update can be seen showing the banner again.
		call( "dfp_hidden", FREObject.newObject( true ) );
		// Robolectric's default network counts as connected: dfp_update returns null, shows the
		// banner and loads a second ad.
		assertNull( call( "dfp_update" ) );
		assertEquals( View.VISIBLE, banner().getVisibility() );
		assertEquals( 2, logs( "PublisherAdView" ).size() );

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService( Context.CONNECTIVITY_SERVICE );
		// With both mobile and wifi disconnected, the banner is hidden.
		for( int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI } ) {
			shadowOf( cm ).setNetworkInfo( type, ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED ) );
		}
		call( "dfp_update" );
		assertEquals( View.INVISIBLE, banner().getVisibility() );

		// Working wifi with mobile data off shows the banner; a device with no mobile network hides it offline.
		shadowOf( cm ).setNetworkInfo( ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED ) );
		call( "dfp_update" );
		assertEquals( View.VISIBLE, banner().getVisibility() );
		// A null mobile NetworkInfo still makes dfp_update return null instead of an exception
		// string.
		shadowOf( cm ).setNetworkInfo( ConnectivityManager.TYPE_MOBILE, null );
		shadowOf( cm ).setNetworkInfo( ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED ) );
		assertNull( call( "dfp_update" ) );
		assertEquals( View.INVISIBLE, banner().getVisibility() );
	}

	@Test
	public void dfpHiddenHidesAndShows() throws Exception {
		call( "setAdUnitId", strings( "/1234/banner", "Ninja" ) );
		// Hiding uses INVISIBLE, not GONE, so the banner keeps its place in the layout.
		call( "dfp_hidden", FREObject.newObject( true ) );
		assertEquals( View.INVISIBLE, banner().getVisibility() );
		call( "dfp_hidden", FREObject.newObject( false ) );
		assertEquals( View.VISIBLE, banner().getVisibility() );
	}
}
