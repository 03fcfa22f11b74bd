/*
 * Wraps Toasts so that each shown one is remembered in a static list, letting cancelAll withdraw
 * every toast still on screen or queued.
 */
package com.dralera.android.notice;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A short message shown as a Toast; ALERT stays longer.
 */
public final class Notice {
	/**
	 * Grows with every show() and is emptied only by cancelAll; showing the same Notice twice adds
	 * its Toast twice.
	 */
	private static List<Toast> shown = new ArrayList<Toast>();

	private final Toast toast;

	private Notice(Toast toast) {
		this.toast = toast;
	}

	public static Notice make(Context context, String text, NoticeStyle style) {
		// Any style other than ALERT gets the short duration.
		return new Notice(Toast.makeText(context, text,
				style == NoticeStyle.ALERT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
	}

	public void show() {
		shown.add(toast);
		toast.show();
	}

	public static void cancelAll() {
		for (Toast toast : shown) {
			toast.cancel();
		}
		shown.clear();
	}
}
