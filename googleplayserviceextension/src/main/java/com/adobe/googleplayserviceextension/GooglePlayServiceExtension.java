/*
 * Entry point that the AIR runtime loads. It hands out a new GooglePlayServiceContext for each
 * request, and initialize and dispose do nothing.
 */
package com.adobe.googleplayserviceextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: the AIR runtime creates it and asks it for the context.
 */
public class GooglePlayServiceExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext( String contextType ) {
		return new GooglePlayServiceContext();
	}

	@Override
	public void dispose() {
	}
}
