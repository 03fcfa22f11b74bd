/*
 * Passes a position to MobclickAgent from a location the device has already cached; no new fix is
 * requested, so nothing is sent when no enabled provider has one. AppContext must be set first.
 */
package com.dralera.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dralera.android.AppContext;
import com.umeng.analytics.MobclickAgent;

public final class LocationReporter {
	/**
	 * Hands the first last known location of the enabled providers, if any, to umeng.
	 */
	public static void start() {
		LocationManager manager = (LocationManager) AppContext.get()
				.getSystemService(Context.LOCATION_SERVICE);
		// getProviders(true) lists only enabled providers; the first one with a cached location
		// wins and the method returns at once.
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				MobclickAgent.setLocation(location.getLatitude(), location.getLongitude());
				return;
			}
		}
	}
}
