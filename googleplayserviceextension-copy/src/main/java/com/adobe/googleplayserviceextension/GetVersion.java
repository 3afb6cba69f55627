/*
 * Builds the product-and-version string, e.g. "ANE-GooglePlayServiceExtension v0.0.2", from the
 * constants in GooglePlayServiceContext and returns it to ActionScript as a string object.
 */
package com.adobe.googleplayserviceextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetVersion implements FREFunction {
	
	public FREObject call(FREContext context, FREObject[] args) {
    	FREObject result = null;
    	try {
    		
    		String version = new StringBuilder()
        				.append(GooglePlayServiceContext.PRODUCT)
        				.append(" v")
        				.append(GooglePlayServiceContext.VERSION)
        				.toString();
    	    result = FREObject.newObject(version);
    	 
    	} catch (Exception e) {
    	}

    	// Stays null if creating the string object throws, because the exception is swallowed.
    	return result;
	}
}
