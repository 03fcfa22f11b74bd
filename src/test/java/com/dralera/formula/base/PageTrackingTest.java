/*
 * Checks screen tracking through the log lines written under the GoogleTracker tag. An activity
 * hosting fragments logs the fragment's screen but not its own, while an activity without
 * fragments logs itself. screens collects and then clears those lines, so each assertion sees only
 * what the last step produced.
 */
package com.dralera.formula.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dralera.formula.R;
import com.dralera.formula.activity.FormulaActivity;
import com.dralera.formula.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {
	List<String> screens() {
		List<String> s = new ArrayList<String>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("GoogleTracker"))
			s.add(i.msg);
		ShadowLog.clear();
		return s;
	}

	@Test
	public void activitiesWithoutFragmentsAndFragmentsTrackTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> s = screens();
		assertTrue(s.contains("screen: HomeFragment"));
		assertFalse(s.contains("screen: MainActivity"));

		main.findViewById(R.id.startsearch).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		FormulaActivity f = Robolectric.buildActivity(FormulaActivity.class, i).setup().get();
		assertEquals("[screen: FormulaActivity]", screens().toString());
		((BaseActivity) shadowOf((android.webkit.WebView) f.findViewById(R.id.formulaWebView)).getJavascriptInterface("android")).reportError("x");

		main.getResideMenu().findViewById(65541).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[screen: AboutFragment]", screens().toString());
	}
}
