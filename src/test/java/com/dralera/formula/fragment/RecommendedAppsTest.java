/*
 * Drives MainActivity under Robolectric against the local ApiServer to check the recommended-apps
 * page. The app list is fetched into KeyValueStore under KEY and shown in a ListView. A row click
 * queues a DownloadManager request whose id is kept in the default SharedPreferences, and the
 * completion broadcast then starts the package installer. The second test withholds the network
 * during setup and clears KEY, so a menu click must fetch the list. It then stores an empty object
 * to check the empty list and the toast. Idling the main looper after each click or broadcast lets
 * posted work run before the assertions read views.
 */
package com.dralera.formula.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.R;
import com.dralera.formula.activity.MainActivity;
import com.dralera.host.ApiServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {
	static final String KEY = "recommend_apps_key";

	/**
	 * Polls the condition up to 50 times, idling the main looper and sleeping 100 ms between
	 * tries, so a background fetch gets about five seconds. It never fails on timeout and leaves
	 * that to the caller's assertion. The final idle runs any work the finished fetch posted to
	 * the main thread.
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 50 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling right after sending lets receivers registered on the main thread run before the test
	 * asserts on their effects.
	 */
	static void broadcast(Intent i) {
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recommendPageDownloadsAndOpensInstaller() throws Exception {
		// Returns the server already running in this JVM if an earlier test started it, so both
		// tests may call it.
		ApiServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// Setup alone triggers the fetch, so the test waits for the cached list before opening the
		// page.
		waitFor(() -> KeyValueStore.get(KEY) != null);
		assertTrue(KeyValueStore.get(KEY).contains("PhysicsFormula"));
		// Clicking the reside menu item with this id is what shows the list read below.
		a.getResideMenu().findViewById(65540).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.findViewById(R.id.listview);
		assertEquals(3, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("ChemistryFormula", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertEquals("化学方程式大全，配平、反应条件一查便知", ((TextView) row.findViewById(R.id.app_description)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.install).getVisibility());

		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		String ids = PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", "");
		// The stored value carries two characters before the numeric download id, and substring(2)
		// drops them before parsing.
		long id = Long.parseLong(ids.substring(2));
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request req = shadowOf(dm).getRequest(id);
		assertEquals("http://www.service.example/apps/ChemistryFormula.apk", shadowOf(req).getUri().toString());
		// The row is looked up again because the list may have rebuilt its child views after the
		// download started.
		row = list.getChildAt(0);
		assertEquals(View.GONE, row.findViewById(R.id.install).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.install_progress).getVisibility());

		// The shadow request is marked successful before the broadcast, so the receiver's status
		// lookup finds a finished download.
		shadowOf(req).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Completion leaves an empty string under the key rather than removing it, so a null
		// default would not match.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", null));
		// Pausing and resuming the activity makes the page refresh its rows, which brings the
		// install button back.
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.install).getVisibility());

		// A click on the download notification must open the system's downloads list.
		broadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void pageAsksApiWhenNothingCachedAndWarnsWithoutApps() throws Exception {
		ApiServer.start();
		ConnectivityManager cm = (ConnectivityManager) DraleraFormulaApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(net);
		KeyValueStore.put(KEY, null);
		View item = a.getResideMenu().findViewById(65540);
		item.performClick();
		waitFor(() -> KeyValueStore.get(KEY) != null);
		assertTrue(KeyValueStore.get(KEY).contains("EnglishWords"));
		assertEquals(3, ((ListView) a.findViewById(R.id.listview)).getCount());

		KeyValueStore.put(KEY, "{}");
		item.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) a.findViewById(R.id.listview)).getCount());
		assertEquals("数据跑的太慢了,同学你还是过会再来吧~", ShadowToast.getTextOfLatestToast());
	}
}
