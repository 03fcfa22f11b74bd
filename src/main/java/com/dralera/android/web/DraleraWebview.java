/*
 * A WebView that, when created, syncs the HTTP client's cookies, serves bundled assets through
 * AssetWebViewClient, attaches MobclickAgentJSInterface and enables JavaScript.
 */
package com.dralera.android.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgentJSInterface;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(16)
public class DraleraWebview extends WebView {
	private Context context;

	public DraleraWebview(Context context) {
		super(context);
		init(context);
	}

	public DraleraWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On each touch-down the view scrolls one pixel down and then back to the saved
			// offset, leaving the position unchanged before the event is handled.
			int oldy = getScrollY();
			scrollTo(getScrollX(), getScrollY() + 1);
			scrollTo(getScrollX(), oldy);
		}
		return super.onTouchEvent(event);
	}

	private void init(Context context) {
		this.context = context;
		// Cookies are copied before any page loads, so the first request already carries them.
		CookieSync.syncCookies(context);
		setWebViewClient(new AssetWebViewClient());
		new MobclickAgentJSInterface(this.context, this);
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		// setAllowUniversalAccessFromFileURLs exists only from API 16, hence the version guard.
		if (Build.VERSION.SDK_INT > 15) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	}
}
