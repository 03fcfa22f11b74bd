/*
 * Common base for the app's activities: it caches the action bar on create, reports screen views
 * and page start and end to analytics on resume and pause, and gives subclasses a main-thread
 * handler to post work to.
 */
package com.dralera.formula.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.analytics.GoogleTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Base Activity of this APP.
 *
 */
public abstract class BaseActivity extends FragmentActivity {
	protected ActionBar actionBar;
	protected Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
	}

	/**
	 * Subclasses return true when their fragments report their own pages; the screen-level page
	 * tracking below is then skipped.
	 */
	protected abstract boolean hasFragment();
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!hasFragment()) {
			GoogleTracker.trackScreen(getActivityName());
			MobclickAgent.onPageStart(getActivityName());
		}
		// Session tracking runs on every resume, whether or not fragments report pages.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!hasFragment()) {
			MobclickAgent.onPageEnd(getActivityName());
		}
		MobclickAgent.onPause(this);
	}
	
	@JavascriptInterface
	public void reportError(String ex) {
		Analytics.reportError("[WebView]" + ex);
	}

	protected void postUIThread(Runnable runnable) {
		postUIThread(runnable, 0);
	}

	protected void postUIThread(Runnable runnable, int delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	protected String getActivityName() {
		return getClass().getSimpleName();
	}
}
