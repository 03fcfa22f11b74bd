/*
 * Returns a lowercase label for the active network: "wifi", or for other types the extra info when
 * present, else the type name.
 */
package com.dralera.android.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	public static String getNetworkType(Context context) {
		String type = null;
		try {
			ConnectivityManager cManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			type = info.getTypeName().toLowerCase();
			if (!type.equalsIgnoreCase("wifi") && info.getExtraInfo() != null) {
				type = info.getExtraInfo().toLowerCase();
			}
		} catch (Exception e) {
			type = null;
		}
		return type;
	}
}
