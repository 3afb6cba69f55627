/*
 * Binds the extension's ActionScript-callable names to Java code. getFunctions maps isSupported
 * and getVersion to stand-alone functions, and every other name forwards its argument array to one
 * shared GooglePlayServiceManager. Constructing the context publishes it through the manager's
 * static freContextInstance so the manager can reach the current activity, and dispose clears that
 * reference. The manager is created lazily by whichever forwarding function is called first, so
 * callers need no separate initialisation step.
 */
package com.adobe.googleplayserviceextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayServiceContext extends FREContext {
	public final static String VERSION = "0.0.2";
	public final static String PRODUCT = "ANE-GooglePlayServiceExtension";
	/**
	 * Owned by this context and shared by all forwarding functions; it is null until the first of
	 * them runs, after which the same instance, with its tracker and ad view, is reused.
	 */
	GooglePlayServiceManager googlePlayServiceManager;
    /**
     * Must run before any manager method that reads freContextInstance (setAdUnitId, dfp_update),
     * since those get the activity only through this static field.
     */
    public GooglePlayServiceContext(){
		GooglePlayServiceManager.freContextInstance = this;

		Log.d("GooglePlayServiceContext", "cache instance");
    }
	 
	@Override
	public void dispose(){
		// After this, a manager still held elsewhere sees a null freContextInstance, so its
		// ad-view methods can no longer reach the activity.
		GooglePlayServiceManager.freContextInstance = null;
		Log.d("GooglePlayServiceContext", "set instance to null");
	}
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("isSupported", new IsSupported());
		functions.put("getVersion", new GetVersion());
		// Each forwarding function repeats this null check so any of them can be called first; the
		// manager is built from this context's activity. Every forwarder returns null, so
		// ActionScript gets no result value.
		functions.put("newTracker", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
				googlePlayServiceManager.newTracker(passedArgs);
				return null;
			}
		});
		functions.put("sendView", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.sendView(passedArgs);
	     		return null;
			}
		});
		functions.put("sendViewCampaignData", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.sendViewCampaignData(passedArgs);
	     		return null;
			}
		});
		functions.put("sendEvent", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.sendEvent(passedArgs);
	     		return null;
			}
		});
		functions.put("setAdUnitId", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.setAdUnitId(passedArgs);
	     		return null;
			}
		});
		functions.put("dfp_update", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.dfp_update(passedArgs);
	     		return null;
			}
		});
		functions.put("dfp_hidden", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				if (googlePlayServiceManager == null) {
					googlePlayServiceManager = new GooglePlayServiceManager(getActivity());
	     		}
	     		googlePlayServiceManager.dfp_hidden(passedArgs);
	     		return null;
			}
		});
		return functions;
	}
}
