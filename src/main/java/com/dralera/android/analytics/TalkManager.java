/*
 * nextTalk keeps no state and answers null on every call.
 */
package com.dralera.android.analytics;

// Stand-in: the talk lines came from a service this app does not have, so there is never a
// talk and callers show their own lines.

public final class TalkManager {
	public static String nextTalk() {
		return null;
	}
}
