/*
 * Main screen with a ResideMenu side drawer holding five left-side items. Each item swaps the
 * fragment in R.id.container and styles the action bar as the home page or an inner page. On
 * creation it also fetches recommended apps into KeyValueStore and syncs the feedback
 * conversation, posting a notification for the newest developer reply. Back returns to home from
 * any other page and asks for confirmation before leaving from home.
 */
package com.dralera.formula.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.loopj.android.http.RequestParams;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.JsonApiHandler;
import com.dralera.formula.R;
import com.dralera.formula.base.BaseActivity;
import com.dralera.formula.base.BaseFragment;
import com.dralera.formula.fragment.AboutFragment;
import com.dralera.formula.fragment.DownloadFragment;
import com.dralera.formula.fragment.FeedBackFragment;
import com.dralera.formula.fragment.HomeFragment;
import com.dralera.formula.helper.FormulaNotifier;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * View ids for the menu items; onClick reads them back through getId, so the values must
	 * differ from each other.
	 */
	private static final int ID_HOME_ITEM = 65537;
	private static final int ID_FEEDBACK_ITEM = 65538;
	private static final int ID_VOTE_ITEM = 65539;
	private static final int ID_RECOMMEND_ITEM = 65540;
	private static final int ID_ABOUT_ITEM = 65541;

	private ResideMenu resideMenu;
	private ResideMenuItem homeItem, feedbackItem, voteItem, recommendItem,
			aboutItem;
	/**
	 * The page last chosen; onBackPressed uses it to decide between going home and asking to exit.
	 */
	private int currentMenuId = ID_HOME_ITEM;
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		public void openMenu() {

		}

		public void closeMenu() {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setUpMenu();// use ResideMenu
		initActionBar(true, R.string.app_name);
		initFeedBack();
		startGetRecommandApps();
	}

	private void startGetRecommandApps() {
		ApiClient.getRequest("/message/apps",
				(RequestParams) null, new JsonApiHandler("[recommandapps](/message/apps)") {
					@Override
					public void onSuccessData(JSONObject result) {
						// The whole response is stored as a JSON string under recommend_apps_key.
						KeyValueStore.put("recommend_apps_key",
								result.toString());
					}
				});
	}

	private void initFeedBack() {
		Conversation conversation = new FeedbackAgent(this)
				.getDefaultConversation();
		conversation.sync(new Conversation.SyncListener() {

			@Override
			public void onSendUserReply(List<Reply> replyList) {

			}

			@Override
			public void onReceiveDevReply(List<DevReply> devReplyList) {
				// Only the last reply in the list is shown, and tapping the notification opens
				// MainActivity.
				if (devReplyList != null && devReplyList.size() > 0) {
					FormulaNotifier notifier = new FormulaNotifier();
					notifier.setTarget(MainActivity.class);
					notifier.setMessage(devReplyList.get(
							devReplyList.size() - 1).getContent());
					notifier.setChannel("notification_feedback");
					notifier.show();
				}
			}
		});
	}

	/**
	 * The home page gets the home background and menu icon; other pages get the other background,
	 * the back icon and the logo.
	 */
	private void initActionBar(boolean isHome, int titleRes) {
		if (isHome) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_home_bg));
		} else {
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ab_others_bg));
		}
		actionBar.setDisplayUseLogoEnabled(!isHome);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(isHome ? R.drawable.gengduo : R.drawable.fanhui);
		actionBar.setTitle(titleRes);
	}

	private void setUpMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.menu_backgroud);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);

		// 设置仅开启左侧menu
		resideMenu.setDirectionDisable(ResideMenu.DIRECTION_RIGHT);
		// Scale of the content view while the menu is open.
		resideMenu.setXScaleValue(0.6f);
		resideMenu.setYScaleValue(0.7f);

		// create menu items;
		homeItem = new ResideMenuItem(this, R.drawable.home, "首页");
		// Each item's id is what onClick passes on to changeFragment.
		homeItem.setId(ID_HOME_ITEM);
		feedbackItem = new ResideMenuItem(this, R.drawable.yijianfankui, "反馈");
		feedbackItem.setId(ID_FEEDBACK_ITEM);
		voteItem = new ResideMenuItem(this, R.drawable.pingfen, "评分");
		voteItem.setId(ID_VOTE_ITEM);
		recommendItem = new ResideMenuItem(this, R.drawable.yingyongtuijian, "推荐");
		recommendItem.setId(ID_RECOMMEND_ITEM);
		aboutItem = new ResideMenuItem(this, R.drawable.guanyu, "关于");
		aboutItem.setId(ID_ABOUT_ITEM);

		homeItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		voteItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);

		resideMenu.addMenuItem(homeItem, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(feedbackItem, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(voteItem, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(recommendItem, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(aboutItem, ResideMenu.DIRECTION_LEFT);

		resideMenu.requestFocus();
		// 首页
		changeFragment(new HomeFragment());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.title:
		case android.R.id.home:
			// The home icon or title toggles the menu; true is returned for every item, so none
			// reaches the base class.
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			} else {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes through ResideMenu, which handles the swipe to open or close the
		// drawer.
		return resideMenu.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		changeFragment(view.getId());
		resideMenu.closeMenu();
	}

	private void changeFragment(int id) {
		// Stored even for the vote item, which shows HomeFragment; Back on that page still counts
		// as off-home and reloads home.
		currentMenuId = id;
		BaseFragment fragment = null;

		switch (id) {
		case ID_HOME_ITEM:
			Analytics.logEvent("menu", "home");
			initActionBar(true, R.string.app_name);
			break;
		case ID_FEEDBACK_ITEM:
			Analytics.logEvent("menu", "feedback");
			initActionBar(false, R.string.feedback);
			fragment = new FeedBackFragment();
			break;
		case ID_VOTE_ITEM:
			// Opens the store page and leaves home styling; fragment stays null, so HomeFragment
			// is shown.
			markAPP();
			initActionBar(true, R.string.app_name);
			Analytics.logEvent("menu", "vote");
			break;
		case ID_RECOMMEND_ITEM:
			Analytics.logEvent("menu", "recommend");
			initActionBar(false, R.string.recommand);
			fragment = new DownloadFragment();
			break;
		case ID_ABOUT_ITEM:
			Analytics.logEvent("menu", "about");
			initActionBar(false, R.string.about);
			fragment = new AboutFragment();
			break;
		}
		// Home, vote and any unknown id all end up on HomeFragment.
		if (fragment == null) {
			fragment = new HomeFragment();
		}

		invalidateOptionsMenu();
		changeFragment(fragment);
	}

	private void changeFragment(Fragment targetFragment) {
		// Clears any views registered as ignored by the menu before the content is replaced.
		resideMenu.clearIgnoredViewList();

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}

	private void markAPP() {
		// A market: URI for this package, shown through a chooser titled "评分".
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "评分"));
	}

	// What good method is to access resideMenu？
	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	@Override
	public void onBackPressed() {

		// Off home, Back first returns to the home page.
		if (currentMenuId != ID_HOME_ITEM) {
			currentMenuId = ID_HOME_ITEM;
			changeFragment(currentMenuId);
		} else {
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			}
			showDialogBack();
		}
	}
	
	private void showDialogBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher)
                .setMessage("你确定要退出提分公式吗？")
                .setTitle(R.string.app_name)
                .setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls the base class's onBackPressed, not this override, which
                                // would only show the dialog again.
                                MainActivity.super.onBackPressed();
                            }
                        }).setNegativeButton("取消", null);
        builder.create().show();
    }

	/********************************************************************
	 * ACTIVITY相关委托函数
	 *******************************************************************/
	
	@Override
	protected boolean hasFragment() { return true; }
	
}
