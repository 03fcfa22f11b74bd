/*
 * Forwards sign-in, custom events and error reports to MobclickAgent using the Context kept in
 * AppContext, so AppContext.setContext must run before any of the logging calls.
 */
package com.dralera.android.analytics;

import android.util.Log;

import com.dralera.android.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class Analytics {
	public static void init(String userCode) {
		// A null user code skips the sign-in call entirely.
		if (userCode != null) {
			MobclickAgent.onProfileSignIn(userCode);
		}
	}

	public static void logEvent(String event, String label) {
		MobclickAgent.onEvent(AppContext.get(), event, label);
	}

	public static void logSocialEvent(String platform, String action) {
		// Social actions all go out as one event named "social", with platform and action as its
		// two attributes.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("platform", platform);
		map.put("action", action);
		MobclickAgent.onEvent(AppContext.get(), "social", map);
	}

	public static void reportError(String message) {
		MobclickAgent.reportError(AppContext.get(), message);
	}

	public static void logException(String message, Throwable throwable) {
		// The message and the full stack trace are joined with a newline into a single error
		// report.
		MobclickAgent.reportError(AppContext.get(), message + "\n" + Log.getStackTraceString(throwable));
	}
}
