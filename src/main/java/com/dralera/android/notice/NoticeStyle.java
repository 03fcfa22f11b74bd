/*
 * Notice.make maps ALERT to the long Toast duration and DEFAULT to the short one.
 */
package com.dralera.android.notice;

public enum NoticeStyle {
	DEFAULT, ALERT
}
