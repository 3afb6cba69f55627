/*
 * Backs the extension's analytics and banner-ad functions, reading its inputs from the runtime's
 * argument arrays. One analytics tracker is created, either by newTracker or by the first send
 * call, and then reused; each send method dispatches queued hits right after sending. setAdUnitId
 * builds the banner view and attaches it to the activity's content. After that, dfp_update reloads
 * or hides the banner depending on network state, and dfp_hidden toggles its visibility. Every
 * argument-handling method except dfp_update catches its own exceptions and only logs them.
 */
package com.adobe.googleplayserviceextension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GooglePlayServiceManager  {
    Tracker mTracker;
    /**
     * Set only by newTracker. A send method that must create the tracker uses this id, so a send
     * before any newTracker call passes a null id.
     */
    String trackerId;
    
    /**
     * Set by the context's constructor and cleared by its dispose. The ad methods take the
     * activity from here, not from androidActivity.
     */
    public static GooglePlayServiceContext freContextInstance = null;
    
    private String _adUnitId = "";
    /**
     * Sent with every ad request as the game_name network extra. Both this and _adUnitId are set
     * by setAdUnitId.
     */
    private String _gameName = "";
    
    /**
     * Created once by setAdUnitId; dfp_update and dfp_hidden expect it to exist already.
     */
    PublisherAdView adView;
    private PublisherAdRequest adRequest;
    
    Context androidContext;
    Context androidActivity;
    
    public GooglePlayServiceManager( Context androidActivity ) {
    	super();
    	this.androidActivity = androidActivity;
    	this.androidContext= androidActivity.getApplicationContext();
    	Log.d( "GooglePlayServiceManager","Called with activity: " + androidActivity.toString() );
    }
    
    /**
     * A new request is built each time, so it carries the current _gameName, attached as AdMob
     * network extras under the key game_name.
     */
    private PublisherAdRequest createRequest() 
    {
    	Bundle extras = new Bundle();
    	extras.putString("game_name", _gameName);
    	return new PublisherAdRequest.Builder()
    			.addNetworkExtras(new AdMobExtras(extras))
    			.build();
    }
    
    public void dfp_hidden(FREObject[] args) 
    {
    	try {
    		// True hides the banner but keeps its layout space, because it uses INVISIBLE rather
    		// than GONE. If setAdUnitId has not run yet, adView is null, and the resulting
    		// exception is only logged.
    		boolean value = args[0].getAsBool();
    		if (value)
    		{
    			adView.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			adView.setVisibility(View.VISIBLE);
    		}
    		Log.v( "GooglePlayServiceExtension", "dfp_hidden " + value );
    	} catch (Exception e) { 
    		Log.e( "GooglePlayServiceExtension", "dfp_hidden error" + e.getMessage() );
    		
    	}
    	Log.v( "GooglePlayServiceExtension", "dfp_hidden end ");
    	
    }
    
    public void dfp_update(FREObject[] args) 
    {
		// Loads a new ad when mobile or Wi-Fi is connected, and hides the banner otherwise. For
		// example, no mobile network (null) with Wi-Fi connected loads an ad, while both
		// disconnected hides it. If both are CONNECTING, neither branch matches and visibility
		// stays as it was. Exceptions here are not caught locally and reach FunctionHelper.
		ConnectivityManager cm = (ConnectivityManager)freContextInstance.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || 
				cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			adRequest = createRequest();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		}
		else if(mobile == null || mobile.getState() == NetworkInfo.State.DISCONNECTED ||
				cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)
			adView.setVisibility(View.INVISIBLE);
    }
    
    
    public void newTracker( FREObject[] args ) {
    	// Cleared first, so a failed argument read leaves an empty id rather than the previous
    	// one.
    	trackerId = "";
    	try {
           trackerId =  args[0].getAsString();	
           Log.v( "GooglePlayServiceExtension", "newTracker trackerId: " + trackerId );
           // Only the first call that gets this far creates the tracker. Later ids are stored in
           // trackerId but never applied to the existing tracker.
           if( mTracker == null ) {
        	   GoogleAnalytics analytics = GoogleAnalytics.getInstance( androidActivity );
        	   Log.v( "GooglePlayServiceExtension", "newTracker analytics created" );
               mTracker = analytics.newTracker( trackerId );
               Log.v( "GooglePlayServiceExtension", "newTracker tracker created" );
           }

    	} catch( Exception e ) {
    		Log.v( "GooglePlayServiceExtension", "newTracker error" );
    	}
    	Log.v( "GooglePlayServiceExtension", "newTracker complete" );
    }
    
    public void sendEvent( FREObject[] args )  {
    	try {
           String category =  args[0].getAsString();	
           String action = args[1].getAsString();
           String label = args[2].getAsString();
           // The int is widened to long for setValue. All four arguments are read before anything
           // is sent, so a missing one throws, is caught and logged, and no event goes out.
           long value = args[3].getAsInt();
           
           Log.v( "GooglePlayServiceExtension", "sendEvent trackerId: " + trackerId + " category: " + category );
           if( mTracker == null ) {
        	   GoogleAnalytics analytics = GoogleAnalytics.getInstance( androidActivity );
        	   Log.v( "GooglePlayServiceExtension", "sendEvent analytics created" );
               mTracker = analytics.newTracker( trackerId );
               Log.v( "GooglePlayServiceExtension", "sendEvent tracker created" );
           }
           
           HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(category, action).setLabel(label).setValue(value);
           mTracker.send(eventBuilder.build());
           // Forces queued hits out now instead of waiting for the library's periodic dispatch.
           GoogleAnalytics.getInstance(androidActivity).dispatchLocalHits();
           Log.v( "GooglePlayServiceExtension", "sendEvent setScreenName" );

    	} catch( Exception e ) {
    		Log.v( "GooglePlayServiceExtension", "sendEvent error" );
    	}
    	Log.v( "GooglePlayServiceExtension", "sendEvent end" );
    }
    
    public void sendView( FREObject[] args )  {
    	
    	try {
           String screenName =  args[0].getAsString();	

           Log.v( "GooglePlayServiceExtension", "sendView  trackerId: " + trackerId + " screenName: " + screenName );
           if( mTracker == null ) {
        	   GoogleAnalytics analytics = GoogleAnalytics.getInstance( androidActivity );
        	   Log.v( "GooglePlayServiceExtension", "sendView analytics created" );
               mTracker = analytics.newTracker( trackerId );
               Log.v( "GooglePlayServiceExtension", "sendView tracker created" );
           }
           
           // The screen name is set on the tracker itself, so it also stays attached to later hits
           // from this tracker, including events.
           mTracker.setScreenName(screenName);
           HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
           mTracker.send(builder.build());
           GoogleAnalytics.getInstance(androidActivity).dispatchLocalHits();
           
           Log.v( "GooglePlayServiceExtension", "sendView setScreenName" );
    	} catch( Exception e ) {
    		Log.v( "GooglePlayServiceExtension", "sendView error" );
    	}
    	Log.v( "GooglePlayServiceExtension", "sendView complete" );
    }
    
    public void sendViewCampaignData( FREObject[] args )  {
    	
    	try {
           String screenName =  args[0].getAsString();	
           String campaignUrl =  args[1].getAsString();	

           Log.v( "GooglePlayServiceExtension", "sendViewCampaignData  trackerId: " + trackerId + " screenName: " + screenName );
           if( mTracker == null ) {
        	   GoogleAnalytics analytics = GoogleAnalytics.getInstance( androidActivity );
        	   Log.v( "GooglePlayServiceExtension", "sendViewCampaignData analytics created" );
               mTracker = analytics.newTracker( trackerId );
               Log.v( "GooglePlayServiceExtension", "sendViewCampaignData tracker created" );
           }
           
           mTracker.setScreenName(screenName);
           // Campaign parameters are parsed from the given URL and attached only to this screen
           // view. The screen name, by contrast, persists on the tracker.
           HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl( campaignUrl );
           mTracker.send( builder.build() );
           GoogleAnalytics.getInstance( androidActivity ).dispatchLocalHits();
           
           Log.v( "GooglePlayServiceExtension", "sendViewCampaignData setScreenName" );
    	} catch( Exception e ) {
    		Log.v( "GooglePlayServiceExtension", "sendViewCampaignData error" );
    	}
    	Log.v( "GooglePlayServiceExtension", "sendViewCampaignData complete" );
    }
    
    public void setAdUnitId( FREObject[] args ) {
        try {
        	_adUnitId = args[0].getAsString();
        	_gameName = args[1].getAsString();
        	Log.v( "GooglePlayServiceExtension", "setAdUnitId adUnitId: " + _adUnitId );
            // The view is created and added only once, at banner size and pinned to the
            // bottom-left. Later calls keep the first ad unit id, but they still update _gameName
            // and load a new ad.
            if( adView == null ) {        	    		
        		adView = new PublisherAdView( freContextInstance.getActivity() );
        		adView.setAdSizes( AdSize.BANNER );
        		adView.setAdUnitId( _adUnitId );

		    	final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM );
		    	freContextInstance.getActivity().addContentView(adView, layoutParams);    
            }
            // Loads straight after setup, so the banner starts fetching without waiting for a
            // dfp_update call.
            adRequest = createRequest();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        	Log.e( "GooglePlayServiceExtension", "setAdUnitId error" + e.getMessage() );
        }
        Log.v( "GooglePlayServiceExtension", "setAdUnitId end" );
    }
}
