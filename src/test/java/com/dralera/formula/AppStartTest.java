/*
 * Checks what application start-up sets up from the manifest: the app instance behind both static
 * accessors, the static base URL, the cache directory, the formula data loaded in the background,
 * the task worker thread, the key-value store, notices and the channel-based server switch. It
 * runs as one sequence on the app the runner created, and the last step reruns onCreate with
 * changed metadata.
 */
package com.dralera.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dralera.android.AppContext;
import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.task.Task;
import com.dralera.android.task.TaskRunner;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.formula.data.UrlConfig;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startSetsUpTheAppFromTheManifest() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof DraleraFormulaApp);
		assertSame(app, DraleraFormulaApp.getAppContext());
		assertSame(app, AppContext.get());
		assertEquals("http://www.formula-app.example/static/app/", UrlConfig.staticBase);
		assertTrue(new File(app.getCacheDir(), "dralera").isDirectory());

		// the formula data loads on the worker
		for (int i = 0; i < 50 && FormulaSearch.searchKeywords("公式").length() == 0; i++)
			Thread.sleep(100);
		// Five matches are expected for this keyword once loading is done; the loop above waits up
		// to 50 rounds of 100 ms for a non-empty result.
		assertEquals(5, FormulaSearch.searchKeywords("公式").length());

		// The one-slot array and the latch let the task hand its thread name back; the await
		// limits the wait to five seconds.
		final String[] worker = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		TaskRunner.execute(new Task() {
			@Override
			public void run() {
				worker[0] = Thread.currentThread().getName();
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotEquals(Thread.currentThread().getName(), worker[0]);

		KeyValueStore.put("lastKenburnsIndex", "3");
		KeyValueStore.put("user_code", "u-1");
		// Reopening after the puts checks that the values persist; getInt gives a negative number
		// both for a non-numeric value and for a missing key, while get gives null for a missing
		// key.
		KeyValueStore.open();
		assertEquals("u-1", KeyValueStore.get("user_code"));
		assertEquals(3, KeyValueStore.getInt("lastKenburnsIndex"));
		assertTrue(KeyValueStore.getInt("user_code") < 0);
		assertTrue(KeyValueStore.getInt("nothing") < 0);
		assertEquals(null, KeyValueStore.get("nothing"));

		Notice.make(app, "公式加载出错了", NoticeStyle.ALERT).show();
		assertEquals("公式加载出错了", ShadowToast.getTextOfLatestToast());
		Notice.cancelAll();
		// The cancel takes effect on the main looper, so it is idled before the latest toast is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

		// the test channel switches to the test server
		app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.putString("UMENG_CHANNEL", "q1w2e3r4");
		// The channel value goes both into the returned ApplicationInfo and into the shadow's
		// stored package info, and onCreate is then called again so start-up runs with it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "q1w2e3r4");
		app.onCreate();
		assertEquals("http://test.formula-app.example/static/app/", UrlConfig.staticBase);
	}
}
