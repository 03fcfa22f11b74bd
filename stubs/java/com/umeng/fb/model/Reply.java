// Stand-in for the umeng feedback SDK's Reply, which no registry serves: a message of the user.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
	private final String content;
	private final Date datetime;
	/** Whether a sync has already handed this reply to its listener. */
	boolean synced;

	Reply(String content, Date datetime) {
		this.content = content;
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return datetime;
	}
}
