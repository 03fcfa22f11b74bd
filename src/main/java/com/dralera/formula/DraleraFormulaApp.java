/*
 * Application subclass that sets up the app's shared services, but only in the main process: that
 * process is found by matching this pid and the package name among the running processes. It keeps
 * the application context in a static field for getAppContext. It sets server settings in
 * UrlConfig from the API level and the channel meta-data, then starts the helper libraries in a
 * fixed order.
 */
package com.dralera.formula;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dralera.android.AppContext;
import com.dralera.android.AppInfo;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.location.LocationReporter;
import com.dralera.android.storage.DiskCache;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.task.TaskRunner;
import com.dralera.formula.data.FormulaSearch;
import com.dralera.formula.data.UrlConfig;

import java.util.HashMap;
import java.util.List;

public class DraleraFormulaApp extends Application {

	public static HashMap<Long, String> downloadingApps = new HashMap<Long, String>(); 

	private static String channelName = null;
	private static Context appContext = null;
	
	public static Context getAppContext(){ return appContext; }

	public DraleraFormulaApp() {
	};

	@Override
	public void onCreate() {
		super.onCreate();

		ActivityManager anm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = anm.getRunningAppProcesses();
		final String packageName = getPackageName();
		final int pid = android.os.Process.myPid();
		boolean mainProcess = false;
		// Both pid and process name must match, so any other process of this package returns
		// before any initialisation.
		for (ActivityManager.RunningAppProcessInfo proc : processes)
			if (proc.pid == pid && packageName.equals(proc.processName)) {
				mainProcess = true;
				break;
			}

		// Only initialise in the app's main process
		if (!mainProcess) return;

		if (appContext == null)
			appContext = getApplicationContext();
		channelName = AppInfo.getMetaData(appContext, "UMENG_CHANNEL");
		// Below API 11 the local assets are used.
		if (Build.VERSION.SDK_INT < 11)
			UrlConfig.useLocalAssets();
		if (channelName.equals("q1w2e3r4"))
			UrlConfig.useTestServer();

		AppContext.setContext(appContext);
		TaskRunner.init();
		// KeyValueStore is opened before Analytics reads the stored user_code from it.
		KeyValueStore.open();
		Analytics.init(KeyValueStore.get("user_code"));
		DiskCache.init();
		LocationReporter.start();
		FormulaSearch.init();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
