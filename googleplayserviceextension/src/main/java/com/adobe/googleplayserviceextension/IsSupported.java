/*
 * Tells the runtime whether the app holds both the INTERNET and ACCESS_NETWORK_STATE permissions,
 * returned as a boolean object. It checks them through the package manager only, so actual
 * connectivity is never tested. If the result object cannot be created, null is returned instead.
 */
package com.adobe.googleplayserviceextension;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsSupported implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Get the Android Activity
        Activity activity = context.getActivity();
 
        // Check for permission to access to the Internet.
        PackageManager pm = activity.getPackageManager();
        int hasPerm_INTERNET = pm.checkPermission(
                Manifest.permission.INTERNET,
                activity.getPackageName());

        int hasPerm_ACCESS_NETWORK_STATE = pm.checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                activity.getPackageName());
 
        // Check both permissions are granted
        Boolean result = (hasPerm_INTERNET == PackageManager.PERMISSION_GRANTED &&
                hasPerm_ACCESS_NETWORK_STATE == PackageManager.PERMISSION_GRANTED);
        
        FREObject retResult = null;
        
        try
        {
        	retResult = FREObject.newObject(result);
        }
        catch(Exception e)
        {
        	retResult = null;
        }

        return retResult;
    }
}
