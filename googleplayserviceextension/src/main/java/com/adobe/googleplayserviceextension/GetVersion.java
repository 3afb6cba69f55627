/*
 * Returns the product name and version joined as one string, for example
 * "ANE-GooglePlayServiceExtension v0.0.2". Any failure while building the string object is
 * swallowed, and null is returned.
 */
package com.adobe.googleplayserviceextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetVersion implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject version = null;
 
        // Create FREObject with version
        try {
            version = FREObject.newObject(GooglePlayServiceContext.PRODUCT + " v" + GooglePlayServiceContext.VERSION);
        } catch (Exception e) {
        }
 
        // Return extension version to AIR
        return version;
    }
}
