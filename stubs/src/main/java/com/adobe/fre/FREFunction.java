// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * A native function that the app's ActionScript calls by name.
 */
public interface FREFunction {

	FREObject call( FREContext context, FREObject[] args );
}
