/*
 * Holds the server and asset base URLs as mutable statics; apiBase and staticBase are derived from
 * baseHost only when the class loads.
 */
package com.dralera.formula.data;

public final class UrlConfig {
	public static String baseHost   = "http://www.formula-app.example";
	public static String apiBase    = baseHost + "/api/v1";
	public static String staticBase = baseHost + "/static/app/";
	
	public final static void useLocalAssets() {
		staticBase = "file:///android_asset/app/";
	}
	
	public final static void useTestServer() {
		// Both derived URLs are recomputed after the host switch.
		baseHost   = "http://test.formula-app.example";
		apiBase    = baseHost + "/api/v1";
		staticBase = baseHost + "/static/app/";
	}
}
