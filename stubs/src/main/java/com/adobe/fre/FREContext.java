// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * A context of the extension: the runtime hands it the app's Activity and calls its functions by
 * name.
 */
public abstract class FREContext {
	private Activity activity;

	public Activity getActivity() {
		// Null until setActivity runs; the AIR runtime supplies the Activity itself.
		return activity;
	}

	/**
	 * Called by the host that loads the extension, before any function runs.
	 */
	public void setActivity( Activity activity ) {
		this.activity = activity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
