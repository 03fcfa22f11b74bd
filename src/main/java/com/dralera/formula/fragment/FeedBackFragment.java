/*
 * Chat-style feedback screen over the FeedbackAgent default conversation. The list adapter reads
 * replies straight from the conversation, and sending adds a user reply and syncs it. The contact
 * text is stored into the agent's user info on send, on tapping the card and when the view is
 * destroyed. Two sets decide which rows carry a date header, so each day's date shows once.
 */
package com.dralera.formula.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.R;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.base.BaseFragment;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedBackFragment extends BaseFragment  implements View.OnClickListener   {
	ListView messageList;
	MessageAdapter messageAdapter;
	private Button sendButton;
	private EditText inputText;
	private EditText contactText;
	private RelativeLayout contactLayout;
	private ImageView xuebaCard;
	private FeedbackAgent feedbackAgent;
	Conversation conversation;
	
	/**
	 * Date strings that have already appeared in some row.
	 */
	private Set<String> shownDates = new HashSet<String>();
	/**
	 * Positions that were drawn with a date header, so they keep it when redrawn.
	 */
	private Set<Integer> shownPositions = new HashSet<Integer>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.feedback, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageList=(ListView) view.findViewById(R.id.messagelistview);
		
		sendButton =(Button) view.findViewById(R.id.btn_sendmessage);
		sendButton.setOnClickListener( this);
		
		inputText = (EditText) view.findViewById(R.id.et_sendmessage);
		inputText.requestFocus();
		inputText.setTextColor(Color.BLACK);
		contactText = (EditText) view.findViewById(R.id.xueba_contact);
		contactLayout =(RelativeLayout) view.findViewById(R.id.contact);
		
		contactLayout.setVisibility(View.VISIBLE);		
		
		xuebaCard = (ImageView) view.findViewById(R.id.xuebacard);
		xuebaCard.setOnClickListener(this);
		
		initData();
	}
	
	public void initData(){
		feedbackAgent = new FeedbackAgent(DraleraFormulaApp.getAppContext());
		conversation = feedbackAgent.getDefaultConversation();
		try {
			// Prefills the contact stored under the plain key; any exception is ignored and the
			// field stays as it was.
			String contactinfo = (String) feedbackAgent.getUserInfo().getContact().get("plain");
			contactText.setText(contactinfo);
		} catch (Exception e) {
			//ignore NullpointException
		}
		messageAdapter = new  MessageAdapter(getActivity());
		messageList.setAdapter(messageAdapter);
		// Starts a sync through FeedbackSyncListener right after the adapter is attached.
		sync();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendmessage:
			// Empty or whitespace-only input returns before saving the contact or sending.
			if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {
				saveContact();
			}else{
				return;
			}
			send();
			break;
		case R.id.xuebacard:
			saveContact();
			break;
		default:
			break;
		}
	}
	
	private void saveContact() {
		String contact = contactText.getText().toString();
		
		UserInfo userInfo = feedbackAgent.getUserInfo();
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		
		// An empty contact field leaves any stored contacts unchanged; a new value goes under the
		// plain key that initData reads.
		if (!TextUtils.isEmpty(contact)) {
			Map<String, String> contacts = userInfo.getContact();
			if (contacts == null) {
				contacts = new HashMap<String, String>();
			}
			contacts.put("plain", contact);
			userInfo.setContact(contacts);
		}
		
		String userCode = KeyValueStore.get("user_code");
		// The stored user code, when present, is added as a UserCode remark.
		if (userCode != null) {
			Map<String, String> remark = userInfo.getRemark();
			if (remark == null) {
				remark = new HashMap<String, String>();
			}
			remark.put("UserCode", userCode);
			userInfo.setRemark(remark);
		}
		
		// Written back on every call, even when neither a contact nor a user code was added.
		feedbackAgent.setUserInfo(userInfo);
	}

	private void send() {
		// The reply is added to the local conversation before the sync, then the keyboard is
		// hidden and the field cleared.
		conversation.addUserReply(inputText.getText().toString());
		sync();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputText.getWindowToken(),0);
		}
		inputText.setText("");
	}
	
	private void sync() {
		FeedbackSyncListener listener = new FeedbackSyncListener(this);
		conversation.sync(listener);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saves the contact when the view goes away, so contact text entered without sending is
		// kept.
		saveContact();
	}
	
	final class MessageAdapter extends BaseAdapter {
		private Context context;

		public MessageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			List<Reply> replyList = conversation.getReplyList();
			// A null reply list counts as empty; getItem and getView index the list directly.
			return replyList == null ? 0 : replyList.size();
		}

		@Override
		public final Object getItem(int arg0) {
			return conversation.getReplyList().get(arg0);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			MessageViewHolder holder = null;
			Reply reply = conversation.getReplyList().get(position);
			
			Date datetime = reply.getDatetime();
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.feed_item_message, null);
				holder.sendLayout = (RelativeLayout)convertView.findViewById(R.id.feed_send_item);
				holder.receiveLayout = (RelativeLayout)convertView.findViewById(R.id.feed_recive_item);
				holder.sendTime = (TextView)convertView.findViewById(R.id.send_time);
				holder.sendContent = (TextView)convertView.findViewById(R.id.send_content);
				holder.receiveTime = (TextView)convertView.findViewById(R.id.recive_time);
				holder.receiveContent = (TextView)convertView.findViewById(R.id.recive_content);
				// Both time views start with a false tag, which getView reads before hiding a
				// header.
				holder.sendTime.setTag(false);
				holder.receiveTime.setTag(false);
				convertView.setTag(holder);
			} else {
				holder = (MessageViewHolder)convertView.getTag();
			}
			
			// Date's month is zero-based, hence the +1: 5 March gives 3月5日. The year is not part
			// of this key.
			String time = (datetime.getMonth() + 1) + "月" + datetime.getDate() + "日";
			String content = reply.getContent();
			
			//Developer's reply
			if (reply instanceof DevReply) {
				holder.sendLayout.setVisibility(View.GONE);
				holder.receiveLayout.setVisibility(View.VISIBLE);
				holder.receiveContent.setText(content);
			} else {
				holder.sendLayout.setVisibility(View.VISIBLE);
				holder.receiveLayout.setVisibility(View.GONE);
				holder.sendContent.setText(content);
			}
			//the date is shown at the first position of each day; other positions of that day hide it
			if (shownDates.contains(time) && !shownPositions.contains(position)) {
				// Example with two replies on one day: position 0 finds the date unseen, shows it
				// and records 0. Position 1 finds the date seen and the position unrecorded, so
				// its header is hidden. Redrawing position 0 later shows the header again because
				// 0 is recorded, and position 0 is never hidden here.
				if (position != 0 && !(Boolean)holder.sendTime.getTag()) {
					holder.sendTime.setVisibility(View.GONE);
					holder.receiveTime.setVisibility(View.GONE);
				}
			} else {
				// This branch also restores visibility on recycled rows whose header had been
				// hidden.
				holder.sendTime.setVisibility(View.VISIBLE);
				holder.receiveTime.setVisibility(View.VISIBLE);
				holder.sendTime.setText(time);
				holder.receiveTime.setText(time);
				shownPositions.add(position);
			}
			// The sets are never cleared, so what is recorded stays for the fragment's lifetime.
			shownDates.add(time);
			
			return convertView;
		}

		final class MessageViewHolder{
			private RelativeLayout sendLayout;
			private RelativeLayout receiveLayout;
			private TextView sendTime;
			private TextView sendContent;
			private TextView receiveTime;
			private TextView receiveContent;
		}
	}
}
