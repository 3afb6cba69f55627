// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * The extension's initializer: the runtime creates it, then asks it for a context.
 */
public interface FREExtension {

	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
