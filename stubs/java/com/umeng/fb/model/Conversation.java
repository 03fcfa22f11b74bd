// Stand-in for the umeng feedback SDK's Conversation, which no registry serves: the replies are
// kept in the app's SharedPreferences (FeedbackAgent.PREFS_NAME) instead of umeng's servers.
package com.umeng.fb.model;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {
	private static final String REPLIES = "conversation";

	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> devReplyList);
	}

	private final Context context;
	private List<Reply> replies;

	public Conversation(Context context) {
		this.context = context;
		replies = load(context);
	}

	/** All replies, oldest first. */
	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies = load(context);
		replies.add(new Reply(content, new Date()));
		save(context, replies);
	}

	/** Hands the user replies and the developer replies that are new since the last sync to the listener. */
	public void sync(SyncListener listener) {
		replies = load(context);
		List<Reply> sent = new ArrayList<Reply>();
		List<DevReply> received = new ArrayList<DevReply>();
		for (Reply reply : replies) {
			if (!reply.synced) {
				reply.synced = true;
				if (reply instanceof DevReply) {
					received.add((DevReply) reply);
				} else {
					sent.add(reply);
				}
			}
		}
		save(context, replies);
		listener.onSendUserReply(sent);
		listener.onReceiveDevReply(received);
	}

	/** Stand-in for the feedback server: a developer answers. */
	public static void putDevReply(Context context, String content) {
		List<Reply> list = load(context);
		list.add(new DevReply(content, new Date()));
		save(context, list);
	}

	private static List<Reply> load(Context context) {
		String text = context.getSharedPreferences(FeedbackAgent.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(REPLIES, "[]");
		try {
			JSONArray array = new JSONArray(text);
			List<Reply> list = new ArrayList<Reply>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Date datetime = new Date(json.getLong("datetime"));
				Reply reply = json.getBoolean("dev") ? new DevReply(json.getString("content"), datetime)
						: new Reply(json.getString("content"), datetime);
				reply.synced = json.getBoolean("synced");
				list.add(reply);
			}
			return list;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void save(Context context, List<Reply> list) {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : list) {
				array.put(new JSONObject().put("dev", reply instanceof DevReply)
						.put("content", reply.getContent())
						.put("datetime", reply.getDatetime().getTime())
						.put("synced", reply.synced));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		context.getSharedPreferences(FeedbackAgent.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(REPLIES, array.toString()).commit();
	}
}
