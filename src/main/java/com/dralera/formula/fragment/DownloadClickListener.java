/*
 * Click handler bound to one list row: it passes that row's position and app to the adapter's
 * fragment, which starts the download.
 */
package com.dralera.formula.fragment;

import android.view.View;

import com.dralera.formula.model.AppInfo;

final class DownloadClickListener implements
        android.view.View.OnClickListener {
	final DownloadFragment.AppAdapter host;
    final int position;
    final AppInfo app;

    DownloadClickListener(DownloadFragment.AppAdapter a, int i,
            AppInfo app) {
        host = a;
        position = i;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        host.fragment.start_download(position, app);
    }
}
