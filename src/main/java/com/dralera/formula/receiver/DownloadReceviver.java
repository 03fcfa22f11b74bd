/*
 * Reacts to download manager broadcasts for this app. On completion it looks up the download id in
 * a "##"-prefixed id list kept under "downloadId" in the default shared preferences. A successful
 * download is opened with the package installer, and it is logged if
 * DraleraFormulaApp.downloadingApps holds a tag for that id. Successful and failed ids are then
 * dropped from both the stored list and that map, while pending ones stay tracked. Notification
 * clicks and view-downloads requests open the system downloads screen.
 */
package com.dralera.formula.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dralera.android.analytics.Analytics;
import com.dralera.formula.DraleraFormulaApp;

/**
 * Handles broadcasts of the android download manager: opens a successfully
 * downloaded APK for installation and shows the downloads screen when a
 * download notification is clicked.
 */
public class DownloadReceviver extends BroadcastReceiver {

	/**
	 * Static and reassigned on every broadcast, so it always points at the app context's default
	 * preferences.
	 */
	private static SharedPreferences downloadPrefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The host may create this receiver before the application's onCreate has run.
		downloadPrefs = PreferenceManager.getDefaultSharedPreferences(DraleraFormulaApp.getAppContext());

		String packageName = context.getPackageName();
		if (!packageName.equals(DraleraFormulaApp.getAppContext().getPackageName())) {
			return;
		}
		// Nothing is handled on API level 9 or lower.
		if (Build.VERSION.SDK_INT > 9) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				long downloadFileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager downloadManager = (DownloadManager) DraleraFormulaApp.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);

				DownloadManager.Query query = new DownloadManager.Query();
				// Appending "##" gives every stored id a closing separator, so only whole ids
				// match: "##12##15" becomes "##12##15##", which contains "##15##" but not "##5##".
				if ((downloadPrefs.getString("downloadId", "") + "##").contains("##" + downloadFileId + "##")) {
					query.setFilterById(downloadFileId);
					Cursor c = downloadManager.query(query);
					if (c.moveToFirst()) {
						int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						c.close();
						switch (status) {
						case DownloadManager.STATUS_SUCCESSFUL:
							String exchangeTag = DraleraFormulaApp.downloadingApps.get(downloadFileId);
							if (exchangeTag != null) {
								Analytics.logEvent("app-exchange", exchangeTag);
							}
							Intent i = new Intent(Intent.ACTION_VIEW);
							Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadFileId);
							i.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
							// Needed because the installer is started from the application
							// context, not from an activity.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							DraleraFormulaApp.getAppContext().startActivity(i);
							break;
						case DownloadManager.STATUS_FAILED:
							break;
						default:
							// Pending, running or paused downloads keep their id stored for a
							// later broadcast.
							return;
						}

						final String sfileid = String.valueOf(downloadFileId);
						String downloadFileIds = downloadPrefs.getString("downloadId", "");

						if ((downloadFileIds + "##").contains("##" + sfileid + "##")) {
							// The lookahead keeps the following separator, so removing 15 from
							// "##12##15##18" yields "##12##18".
							downloadFileIds = downloadFileIds.replaceAll("##" + sfileid + "(?=##|$)", "");
							downloadPrefs.edit().putString("downloadId", downloadFileIds).commit();
						}
						DraleraFormulaApp.downloadingApps.remove(downloadFileId);
					} else {
						c.close();
					}
				}
			} else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				openDownloadsScreen();
			} else if (action.equals(DownloadManager.ACTION_VIEW_DOWNLOADS)) {
				openDownloadsScreen();
			}
		}
	}

	private static void openDownloadsScreen() {
		Intent i = new Intent();
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DraleraFormulaApp.getAppContext().startActivity(i);

	}
}
