/*
 * Creates the "dralera" folder under the app's cache directory; the result of mkdirs is ignored,
 * so an existing folder is fine.
 */
package com.dralera.android.storage;

import com.dralera.android.AppContext;

import java.io.File;

public final class DiskCache {
	public static void init() {
		new File(AppContext.get().getCacheDir(), "dralera").mkdirs();
	}
}
