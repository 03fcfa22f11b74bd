/*
 * Covers the main activity's home page, side menu and share dialog under Robolectric with a local
 * ApiServer. start launches the activity and drains already-due tasks, and idle moves the looper's
 * clock forward for delayed posts. frame draws the Ken Burns view into an off-screen bitmap and
 * copies its image matrix so animation progress can be compared. fragment reads what fills the
 * container, and findGrid and label dig the share grid out of the dialog's view tree.
 */
package com.dralera.formula.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dralera.formula.R;
import com.dralera.formula.fragment.AboutFragment;
import com.dralera.formula.fragment.FeedBackFragment;
import com.dralera.formula.fragment.HomeFragment;
import com.dralera.formula.kenburnsview.KenBurnsView;
import com.dralera.host.ApiServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() throws Exception {
		ApiServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling for zero time runs only tasks already due, such as those posted during setup.
		idle(0);
		return activity;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Matrix frame(KenBurnsView view) {
		// Drawing lets the view update its image matrix for the current time; a copy is returned
		// so later draws cannot change the captured value.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		return new Matrix(view.getImageMatrix());
	}

	private static Object fragment(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void homeShowsTheBackgroundATalkLineAndStartsSearch() throws Exception {
		MainActivity activity = start();
		assertTrue(fragment(activity) instanceof HomeFragment);
		assertEquals("提分公式", activity.getActionBar().getTitle());
		TextView talk = (TextView) activity.findViewById(R.id.diary_text);
		// After 2.5 seconds of looper time the talk line shows the first talk string.
		idle(2500);
		assertEquals(activity.getString(R.string.formula_talk_1), talk.getText().toString());

		KenBurnsView kenBurns = (KenBurnsView) activity.findViewById(R.id.kenburnsview_1);
		Matrix first = frame(kenBurns);
		// Robolectric's SystemClock.sleep moves the simulated clock, so frames three seconds apart
		// must differ while the animation runs.
		SystemClock.sleep(3000);
		Matrix later = frame(kenBurns);
		assertNotEquals(first, later);
		kenBurns.pause();
		// A frame is drawn right after pausing; after three more seconds two frames in a row must
		// still match, showing the pause holds the matrix still.
		frame(kenBurns);
		SystemClock.sleep(3000);
		assertEquals(frame(kenBurns), frame(kenBurns));
		Matrix paused = frame(kenBurns);
		kenBurns.resume();
		SystemClock.sleep(3000);
		assertNotEquals(paused, frame(kenBurns));

		activity.findViewById(R.id.startsearch).performClick();
		assertEquals(FormulaActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sideMenuSwapsPagesAndBackReturnsHome() throws Exception {
		MainActivity activity = start();
		// Selecting the home item opens the reside menu.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.getResideMenu().isOpened());
		// The view with id 65538 is the menu entry this test expects to show the feedback page;
		// the click also closes the menu.
		activity.findViewById(65538).performClick();
		idle(0);
		assertFalse(activity.getResideMenu().isOpened());
		assertTrue(fragment(activity) instanceof FeedBackFragment);
		assertEquals("反馈", activity.getActionBar().getTitle());

		// Back from a page other than home returns to the home fragment and its title instead of
		// leaving.
		activity.onBackPressed();
		idle(0);
		assertTrue(fragment(activity) instanceof HomeFragment);
		assertEquals("提分公式", activity.getActionBar().getTitle());

		long now = SystemClock.uptimeMillis();
		// A swipe from x 10 to x 200 over 100 ms, with y moving only from 200 to 205, opens the
		// menu again.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 205, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 205, 0));
		assertTrue(activity.getResideMenu().isOpened());
		activity.findViewById(65541).performClick();
		idle(0);
		assertTrue(fragment(activity) instanceof AboutFragment);

		// The entry with id 65539 starts a chooser wrapping a market details intent for the app's
		// package, and the page goes back to home.
		activity.findViewById(65539).performClick();
		idle(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent vote = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("market://details?id=com.dralera.formula"), vote.getData());
		assertTrue(fragment(activity) instanceof HomeFragment);

		// On home the first back shows no dialog; only the second asks for confirmation, and its
		// positive button finishes the activity.
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出提分公式吗？", shadowOf(exit).getMessage().toString());
		assertFalse(activity.isFinishing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareOffersInstalledTargetsAndMore() throws Exception {
		ResolveInfo weChat = new ResolveInfo();
		weChat.activityInfo = new ActivityInfo();
		weChat.activityInfo.packageName = "com.tencent.mm";
		weChat.activityInfo.name = "com.tencent.mm.Share";
		MainActivity activity = start();
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent("android.intent.action.SEND").setType("*/*"), weChat);
		PackageManager pm = activity.getPackageManager();
		ComponentName weChatShareActivity = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
		IntentFilter send = new IntentFilter("android.intent.action.SEND");
		send.addDataType("text/plain");
		send.addDataType("image/*");
		shadowOf(pm).addActivityIfNotPresent(weChatShareActivity);
		shadowOf(pm).addIntentFilterForActivity(weChatShareActivity, send);
		String talk = ((TextView) activity.findViewById(R.id.diary_text)).getText().toString();

		activity.findViewById(R.id.show_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = findGrid(dialog.getWindow().getDecorView());
		// Three cells: two targets for the registered package and a last cell that opens a
		// chooser.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("微信", label(grid, 0));
		assertEquals("朋友圈", label(grid, 1));
		assertEquals("更多", label(grid, 2));

		// The last cell closes the dialog and starts a chooser whose inner intent carries the talk
		// text plus a link, and an image file that must not be empty.
		grid.performItemClick(null, 2, 2);
		assertFalse(dialog.isShowing());
		Intent more = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(talk + " http://www.formula-app.example/app (分享自 @公式助手)", more.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = more.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).length() > 0);

		activity.findViewById(R.id.show_share).performClick();
		grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The first cell targets the registered package directly, with a different link after the
		// talk text.
		grid.performItemClick(null, 0, 0);
		Intent weChatShare = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mm", weChatShare.getPackage());
		assertTrue(weChatShare.getStringExtra(Intent.EXTRA_TEXT).startsWith(talk + " http://android.app.qq.com/"));
		assertEquals(1, pm.queryIntentActivities(weChatShare, 0).size());

		activity.findViewById(R.id.show_share).performClick();
		// The second cell starts a chooser whose first initial intent resolves to the registered
		// activity.
		findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
		Parcelable[] moments = shadowOf(activity).getNextStartedActivity().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(1, pm.queryIntentActivities((Intent) moments[0], 0).size());
	}

	private static String label(GridView grid, int position) {
		View row = grid.getAdapter().getView(position, null, grid);
		return ((TextView) row.findViewById(R.id.tv)).getText().toString();
	}

	/**
	 * Depth-first search of the view tree that returns the first GridView found, or null if there
	 * is none.
	 */
	private static GridView findGrid(View view) {
		if (view instanceof GridView)
			return (GridView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
				if (grid != null)
					return grid;
			}
		return null;
	}
}
