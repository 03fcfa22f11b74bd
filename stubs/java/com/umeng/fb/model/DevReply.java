// Stand-in for the umeng feedback SDK's DevReply, which no registry serves: a developer's answer.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {

	DevReply(String content, Date datetime) {
		super(content, datetime);
	}
}
