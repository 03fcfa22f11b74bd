/*
 * Exercises the feedback flow. Developer replies stored through Conversation raise a notification
 * when the main activity starts, and the feedback page lists them with one date for the day.
 * Sending a message adds a row and records the contact and user code in the FeedbackAgent user
 * info. menu clicks a side-menu entry and returns the container, and row forces a measure and
 * layout so ListView children exist.
 */
package com.dralera.formula.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.R;
import com.dralera.formula.activity.MainActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	MainActivity a;

	View menu(int id) {
		a.getResideMenu().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a.findViewById(R.id.container);
	}

	View row(ListView l, int i) {
		// Without a measure and layout the list has no child views to return; 480 by 800 gives
		// room for the few rows read here.
		l.measure(0, 0);
		l.layout(0, 0, 480, 800);
		return l.getChildAt(i);
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void devReplyNotifiesAndConversationSendsWithContact() throws Exception {
		Context app = DraleraFormulaApp.getAppContext();
		// Two replies are stored before launch; the notification shows the latest one.
		Conversation.putDevReply(app, "收到");
		Conversation.putDevReply(app, "已修复");
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("已修复", text(n.contentView.apply(app, null), R.id.notification_content));

		View page = menu(65538);
		assertEquals("反馈", a.getActionBar().getTitle());
		ListView list = (ListView) page.findViewById(R.id.messagelistview);
		Calendar c = Calendar.getInstance();
		// Today's date in the month-day form the list uses, with one added to Calendar's
		// zero-based month.
		String day = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
		assertEquals("已修复", text(row(list, 1), R.id.recive_content));
		int dated = 0;
		for (int i = 0; i < 2; i++)
			if (row(list, i).findViewById(R.id.recive_time).getVisibility() == View.VISIBLE
					&& day.equals(text(row(list, i), R.id.recive_time)))
				dated++;
		// Exactly one of the two replies shows a visible date for today.
		assertEquals(1, dated);

		EditText input = (EditText) page.findViewById(R.id.et_sendmessage);
		View send = page.findViewById(R.id.btn_sendmessage);
		((EditText) page.findViewById(R.id.xueba_contact)).setText("qq 123");
		KeyValueStore.put("user_code", "U7");
		// Whitespace-only input sends nothing: the row count stays at two and no user info is
		// saved.
		input.setText("  ");
		send.performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertNull(new FeedbackAgent(app).getUserInfo());
		input.setText("谢谢");
		send.performClick();
		// A real message clears the input and adds a row with no time shown. It also saves the
		// contact field as plain and the stored user_code under UserCode in the remark.
		assertEquals("", input.getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		View mine = row(list, 2);
		assertEquals("谢谢", text(mine, R.id.send_content));
		assertEquals(View.GONE, mine.findViewById(R.id.send_time).getVisibility());
		assertEquals("qq 123", new FeedbackAgent(app).getUserInfo().getContact().get("plain"));
		assertEquals("U7", new FeedbackAgent(app).getUserInfo().getRemark().get("UserCode"));

		page = menu(65541);
		assertEquals("关于", a.getActionBar().getTitle());
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				text(page, R.id.version_name));
	}
}
