/*
 * Holds the Android state behind the extension's analytics and banner-ad calls, driven one call at
 * a time by the context's forwarding functions with raw argument arrays. The analytics side keeps
 * one Tracker, created from trackerId by newTracker or lazily by the first send method; each send
 * builds a hit, sends it and asks Google Analytics to dispatch locally queued hits. The ad side
 * creates one bottom-left PublisherAdView in setAdUnitId and loads a request carrying the game
 * name. dfp_update and dfp_hidden then only reload or toggle that view, so setAdUnitId has to come
 * first.
 */
package com.adobe.googleplayserviceextension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GooglePlayServiceManager {

	/**
	 * Set by the context's constructor and cleared by its dispose; the ad methods take the
	 * activity from here rather than from androidActivity.
	 */
	public static GooglePlayServiceContext freContextInstance = null;
	Context androidActivity;
	Context androidContext;
	private String _adUnitId = "";
	private String _gameName = "";
	/**
	 * Null until newTracker runs, and read only when mTracker still has to be created.
	 */
	String	trackerId;
	/**
	 * Created at most once per manager; a later newTracker with another id leaves the existing
	 * tracker in place because of the null check.
	 */
	Tracker mTracker;

	PublisherAdView adView;
	private PublisherAdRequest adRequest;

	public GooglePlayServiceManager(Context activity) {
		androidActivity = activity;
		androidContext = activity.getApplicationContext();

		Log.d("GooglePlayServiceManager", new StringBuilder()
				.append("Called with activity: ")
				.append(activity.toString())
				.toString());
	}

	public void newTracker(FREObject[] passedArgs) {
		
		// Cleared first so that if reading the argument throws, trackerId is left empty rather
		// than keeping an earlier id.
		trackerId = "";

    	try {

    		trackerId = passedArgs[0].getAsString();
			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("newTracker trackerId: ")
					.append(trackerId)
					.toString());
			if (mTracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(androidActivity);
				Log.v("GooglePlayServiceExtension", "newTracker analytics created");
				mTracker = analytics.newTracker(trackerId); // trackingId
				Log.v("GooglePlayServiceExtension", "newTracker tracker created");
			}

    	} catch (Exception e) {
    		Log.v("GooglePlayServiceExtension", "newTracker error");
    	}
		Log.v("GooglePlayServiceExtension", "newTracker complete");
    }

	public void sendView(FREObject[] passedArgs) {
		String screenName = "";
		try {
			screenName = passedArgs[0].getAsString();

			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("sendView  trackerId: ")
					.append(trackerId).append(" screenName: ")
					.append(screenName)
					.toString());

			// Lazily creates the tracker when newTracker was never called or failed, using
			// whatever trackerId holds at that point: null if newTracker never ran, empty if its
			// argument could not be read.
			if (mTracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(androidActivity);
				Log.v("GooglePlayServiceExtension", "sendView analytics created");
				mTracker = analytics.newTracker(trackerId); // trackingId
				Log.v("GooglePlayServiceExtension", "sendView tracker created");
			}
			mTracker.setScreenName(screenName);
			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
			mTracker.send(builder.build());
			// Sends the queued hit now rather than leaving it stored locally.
			GoogleAnalytics.getInstance(androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendView setScreenName");

		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendView error");
		}
		Log.v("GooglePlayServiceExtension", "sendView complete");
	}

	public void sendViewCampaignData(FREObject[] passedArgs) {
		String screenName = "";

		try {
			screenName = passedArgs[0].getAsString();
			// Both arguments are read before anything is sent, so a missing second argument throws
			// here and no hit is sent.
			String campaignData = passedArgs[1].getAsString();

			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("sendViewCampaignData  trackerId: ")
					.append(trackerId)
					.append(" screenName: ")
					.append(screenName)
					.toString());

			if (mTracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(androidActivity);
				Log.v("GooglePlayServiceExtension", "sendViewCampaignData analytics created");
				mTracker = analytics.newTracker(trackerId); // trackingId
				Log.v("GooglePlayServiceExtension", "sendViewCampaignData tracker created");
			}
			mTracker.setScreenName(screenName);
			// Campaign parameters are parsed from the campaignData URL string and attached to this
			// screen-view hit.
			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campaignData);
			mTracker.send(builder.build());
			GoogleAnalytics.getInstance(androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendViewCampaignData setScreenName");

		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendViewCampaignData error");
		}
		Log.v("GooglePlayServiceExtension", "sendViewCampaignData complete");
	}

	public void sendEvent(FREObject[] passedArgs) {
		String category = "";
		String action = "";
		String label = "";
		long value = 0;

		try {
			category = passedArgs[0].getAsString();
			action = passedArgs[1].getAsString();
			label = passedArgs[2].getAsString();
			// Arguments are category, action, label, value. The value is read as an int and
			// widened to long, e.g. ("menu", "tap", "play", 3) sends an event with value 3; any
			// unreadable argument aborts the send.
			value = passedArgs[3].getAsInt();

			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("sendEvent trackerId: ")
					.append(trackerId)
					.append(" category: ")
					.append(category)
					.toString());

			if (mTracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(androidActivity);
				Log.v("GooglePlayServiceExtension", "sendEvent analytics created");
				mTracker = analytics.newTracker(trackerId); // trackingId
				Log.v("GooglePlayServiceExtension", "sendEvent tracker created");
			}

			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);
			builder.setLabel(label);
			builder.setValue(value);
			mTracker.send(builder.build());
			GoogleAnalytics.getInstance(androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendEvent setScreenName");

		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendEvent error");
		}
		Log.v("GooglePlayServiceExtension", "sendEvent end");
	}


	public void setAdUnitId(FREObject[] passedArgs) {
		try {
			_adUnitId = passedArgs[0].getAsString();
			_gameName = passedArgs[1].getAsString();

			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("setAdUnitId adUnitId: ")
					.append(_adUnitId)
					.toString());
			// Only the first successful call creates and attaches the view. Later calls skip this
			// block, so a changed ad unit id is not applied to the existing view, while a changed
			// game name does reach the new request below.
			if (adView == null) {
				adView = new PublisherAdView(freContextInstance.getActivity());

				adView.setAdSizes(AdSize.BANNER);
				adView.setAdUnitId(_adUnitId);

				// Add the AdView to the view hierarchy. The view will have no size
				// until the ad is loaded.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.LEFT);
				// Adds the banner over the activity's content at bottom-left, sized to wrap its
				// content.
				freContextInstance.getActivity().addContentView(adView, layoutParams);
			}
			// Runs on every call, reloading the ad with a fresh request built from the current
			// _gameName.
			adRequest = createRequest();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", new StringBuilder()
					.append("setAdUnitId error")
					.append(e.getMessage())
					.toString());
		}
		Log.v("GooglePlayServiceExtension", "setAdUnitId end");
	}

	private PublisherAdRequest createRequest() {
		// The game name travels as an AdMob network extra under the key game_name.
		Bundle bundle = new Bundle();
		bundle.putString("game_name", _gameName);
		return new PublisherAdRequest.Builder()
				.addNetworkExtras(new AdMobExtras(bundle))
				.build();
	}

	/**
	 * The argument array is ignored. It reloads and shows the ad when mobile or Wi-Fi is
	 * connected, and hides it when mobile is absent or disconnected or Wi-Fi is disconnected.
	 * Otherwise visibility is left as is; e.g. both networks CONNECTING matches neither branch.
	 * adView must already exist from setAdUnitId, and nothing here catches an exception.
	 */
	public void dfp_update(FREObject[] passedArgs) {
		ConnectivityManager conMgr = (ConnectivityManager) freContextInstance.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			adRequest = createRequest();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		} else if (mobile == null || mobile.getState() == NetworkInfo.State.DISCONNECTED || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * True hides the banner with INVISIBLE, which keeps its layout space, and false shows it. If
	 * setAdUnitId has not yet created adView, the resulting exception is caught and logged.
	 */
	public void dfp_hidden(FREObject[] passedArgs) {
		try {
			boolean isHide = passedArgs[0].getAsBool();
			if (isHide) {
				adView.setVisibility(View.INVISIBLE);
			} else {
				adView.setVisibility(View.VISIBLE);
			}
			Log.v("GooglePlayServiceExtension", new StringBuilder()
					.append("dfp_hidden ")
					.append(isHide)
					.toString());
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", new StringBuilder()
					.append("dfp_hidden error")
					.append(e.getMessage())
					.toString());
		}
		Log.v("GooglePlayServiceExtension", "dfp_hidden end ");
	}
}
