/*
 * Registers the extension's functions by name and sends the analytics and ad calls to a single
 * manager that is created lazily. The constructor stores this context in the manager's static
 * field, which the ad methods read to reach the activity. dispose clears that field. isSupported
 * and getVersion are standalone, and every other entry passes its raw argument array straight to
 * the matching manager method.
 */
package com.adobe.googleplayserviceextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayServiceContext extends FREContext {
	/* PRODUCT */
	public static final String PRODUCT = "ANE-GooglePlayServiceExtension";
	
	/* VERSION */
	public static final String VERSION = "0.0.2";
	
	/**
	 * Created by whichever wrapped function runs first, then shared by all of them. This keeps the
	 * tracker and ad view state alive across calls for as long as this context lives.
	 */
	GooglePlayServiceManager googlePlayServiceManager;
	
	public GooglePlayServiceContext() {
		GooglePlayServiceManager.freContextInstance  = this;
		Log.d( "GooglePlayServiceContext", "cache instance" );
	}
	
	@Override
	public void dispose() {
		GooglePlayServiceManager.freContextInstance  = null;
		Log.d( "GooglePlayServiceContext", "set instance to null" );
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		
		// Each call builds a new map with fresh function objects; only the manager field is shared
		// between them.
		final Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		
		map.put( "isSupported", new IsSupported() );
		map.put( "getVersion", new GetVersion() );
		// Each wrapped entry follows one pattern. It creates the manager if needed, forwards the
		// arguments and returns null. Exceptions are caught by FunctionHelper and come back as a
		// message string.
		map.put( "newTracker", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] args) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.newTracker( args );
				return null;
			}
		} );
		
		map.put( "sendView", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] args) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.sendView( args );
				return null;
			}
		} );
		
		map.put( "sendViewCampaignData", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] args) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.sendViewCampaignData( args );
				return null;
			}
		} );
		
		map.put( "sendEvent", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] args) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.sendEvent( args );
				return null;
			}
		} );
		
		// This must run before dfp_update or dfp_hidden, because those two use the ad view it
		// creates.
		map.put( "setAdUnitId", new FunctionHelper() {
			@Override
			public FREObject invoke( FREContext context, FREObject[] args ) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.setAdUnitId( args );
				return null;
			}
		} );
		
		map.put( "dfp_update", new FunctionHelper() {
			@Override
			public FREObject invoke( FREContext context, FREObject[] args ) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.dfp_update( args );
				return null;
			}
		});
		
		map.put( "dfp_hidden", new FunctionHelper() {
			@Override
			public FREObject invoke( FREContext context, FREObject[] args ) throws Exception {
				if( googlePlayServiceManager == null ) {
					googlePlayServiceManager = new GooglePlayServiceManager( getActivity() );
				}
				googlePlayServiceManager.dfp_hidden( args );
				return null;
			}
		});
		
		return map;
	}
	
}
