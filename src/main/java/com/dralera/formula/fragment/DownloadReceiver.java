/*
 * Broadcast receiver that refreshes the download fragment's list when a download it tracks ends.
 * It checks that the broadcast reached this app's package and matches the download id against the
 * ids saved in the fragment's preferences. It then reads that download's status from the system
 * DownloadManager and calls notifyDataSetChanged on the fragment's adapter only for successful or
 * failed downloads.
 */
package com.dralera.formula.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dralera.formula.DraleraFormulaApp;

final class DownloadReceiver extends BroadcastReceiver {
    final DownloadFragment fragment;

    DownloadReceiver(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public final void onReceive(Context c, Intent intent) {
        // Handles the broadcast only when the receiving context has the same package name as the
        // application context.
        if (c.getPackageName().equals(
                DraleraFormulaApp.getAppContext().getPackageName())) {
                // A missing id extra reads as 0.
                long downloadId = intent.getLongExtra(
                        "extra_download_id", 0L);
                DownloadManager downloadManager = (DownloadManager) DraleraFormulaApp
                        .getAppContext().getSystemService(
                                Context.DOWNLOAD_SERVICE);
                android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
                
                // The id must be one of the "##"-separated ids in the stored downloadId string;
                // other downloads are ignored.
                if ((fragment.prefs.getString("downloadId",
                                "") + "##")
                                .contains("##" + downloadId + "##")) {
                    // Example: with stored "##12##15" and id 15, the test string "##12##15##"
                    // contains "##15##", so download 15 is queried here.
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor
                                .getColumnIndex("status"));
                        // The cursor is closed as soon as the status is read, and in the else
                        // branch when no row matches.
                        cursor.close();
                        switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                        case DownloadManager.STATUS_FAILED:
                            fragment.adapter.notifyDataSetChanged();
                            break;
							default:
								break;
                        }
                    } else {
                        cursor.close();
                    }
                }
        }
    }
}
