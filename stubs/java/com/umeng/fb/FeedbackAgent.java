// Stand-in for the umeng feedback SDK's FeedbackAgent, which no registry serves: the conversation
// and the user info are kept in a SharedPreferences file of the app instead of umeng's servers.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
	/** The SharedPreferences file holding the conversation and the user info. */
	public static final String PREFS_NAME = "umeng_feedback";
	private static final String USER_INFO = "user_info";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}

	/** The stored user info, or null if none was set. */
	public UserInfo getUserInfo() {
		String text = prefs().getString(USER_INFO, null);
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			UserInfo userInfo = new UserInfo();
			userInfo.setContact(toMap(json.optJSONObject("contact")));
			userInfo.setRemark(toMap(json.optJSONObject("remark")));
			return userInfo;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		try {
			JSONObject json = new JSONObject();
			if (userInfo.getContact() != null) {
				json.put("contact", new JSONObject(userInfo.getContact()));
			}
			if (userInfo.getRemark() != null) {
				json.put("remark", new JSONObject(userInfo.getRemark()));
			}
			prefs().edit().putString(USER_INFO, json.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static Map<String, String> toMap(JSONObject json) {
		if (json == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}
}
