/*
 * Both methods only format their arguments into one debug line under the tag GoogleTracker; for
 * example trackEvent("a", "b", "c") logs "event: a, b, c".
 */
package com.dralera.android.analytics;

// Stand-in for the Google Analytics tracker, which is not served: screens and events only go
// to the Android log.

import android.util.Log;

public final class GoogleTracker {
	private static final String TAG = "GoogleTracker";

	public static void trackScreen(String name) {
		Log.d(TAG, "screen: " + name);
	}

	public static void trackEvent(String category, String action, String label) {
		Log.d(TAG, "event: " + category + ", " + action + ", " + label);
	}
}
