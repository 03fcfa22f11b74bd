/*
 * Holds one process-wide Context in a static field; get() returns null until setContext has been
 * called, so every caller depends on that call coming first.
 */
package com.dralera.android;

import android.content.Context;

public final class AppContext {
	private static Context context = null;

	public static void setContext(Context context) {
		AppContext.context = context;
	}

	public static Context get() {
		return context;
	}
}
