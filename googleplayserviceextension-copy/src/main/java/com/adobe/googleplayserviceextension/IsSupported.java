/*
 * Reports to ActionScript whether the app holds both the INTERNET and ACCESS_NETWORK_STATE
 * permissions, checked through the package manager for the calling activity's package.
 */
package com.adobe.googleplayserviceextension;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsSupported implements FREFunction {
 
	public FREObject call(FREContext context, FREObject[] args) {
		
		Activity activity = context.getActivity(); 
		PackageManager pm = activity.getPackageManager();
		
		int hasInternet = pm.checkPermission(Manifest.permission.INTERNET, activity.getPackageName());
		int hasNetworkState = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, activity.getPackageName());
		
		// True only when both checks return PERMISSION_GRANTED.
		Boolean hasPermissions = (hasInternet == PackageManager.PERMISSION_GRANTED)
								&& (hasNetworkState == PackageManager.PERMISSION_GRANTED);
		FREObject result = null;
		try {
			result = FREObject.newObject(hasPermissions);
		} catch (Exception e) {
			hasPermissions = false;
		}
		
		// Null if creating the Boolean object throws.
		return result;
	}
}
