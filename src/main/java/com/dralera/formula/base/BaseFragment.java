/*
 * Fragments built on this report their class's simple name as a screen to GoogleTracker and as a
 * page to MobclickAgent, opening the page on resume and closing it on pause, and they keep the
 * attaching Activity as context.
 */
package com.dralera.formula.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dralera.android.analytics.GoogleTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Base Fragment of this APP; tracks its page, as BaseActivity leaves that to fragments.
 *
 */
public abstract class BaseFragment extends Fragment {
	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is set when the fragment attaches and stays null before that.
		context = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		GoogleTracker.trackScreen(getClass().getSimpleName());
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same simple name as in onPageStart, so the start and end calls pair up for one
		// fragment class.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
