/*
 * Adapts extension functions to the runtime's call interface: subclasses put their work in invoke,
 * and call runs it so that any Throwable is logged and returned as an "Exception! ..." string
 * rather than escaping to the runtime.
 */
package com.adobe.googleplayserviceextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public abstract class FunctionHelper implements FREFunction {

	public abstract FREObject invoke( FREContext context, FREObject[] args ) throws Throwable;
	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) {
		FREObject ret = null;
		try {
			ret = invoke( context, args );
		}
		catch( Throwable exc ) {
			exc.printStackTrace();
			Log.e( "Unhandled exception", exc.toString() );
			try {
				// If even the error string cannot be built, the caller receives null.
				ret = FREObject.newObject( "Exception! " + exc );
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
