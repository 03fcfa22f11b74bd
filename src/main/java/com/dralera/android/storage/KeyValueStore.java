/*
 * Keeps string values in one private preferences file; open() must run after AppContext is set and
 * before any get or put, since prefs is null until then and those calls throw
 * NullPointerException.
 */
package com.dralera.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralera.android.AppContext;

/**
 * String values kept in the app's SharedPreferences file "dralera_store".
 */
public final class KeyValueStore {
	private static SharedPreferences prefs = null;

	public static void open() {
		prefs = AppContext.get().getSharedPreferences("dralera_store", Context.MODE_PRIVATE);
	}

	public static String get(String key) {
		return prefs.getString(key, null);
	}

	public static void put(String key, String value) {
		// commit writes the change to disk before returning, on the calling thread.
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Returns the stored value as a number, or -1 when none is stored or it is not a number.
	 */
	public static int getInt(String key) {
		try {
			// An absent key passes null to parseInt, which throws NumberFormatException, so absent
			// keys also give -1; a stored "-1" looks the same as no value.
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
