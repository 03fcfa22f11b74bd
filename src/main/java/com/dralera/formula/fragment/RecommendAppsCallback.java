/*
 * Handles the recommended-apps API response for a DownloadFragment: successful JSON is cached in
 * KeyValueStore under "recommend_apps_key" and then passed to the fragment's handleData.
 */
package com.dralera.formula.fragment;

import com.dralera.android.notice.Notice;
import com.dralera.android.notice.NoticeStyle;
import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.JsonApiHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendAppsCallback extends JsonApiHandler {
    final DownloadFragment fragment;
    final boolean retryOnFailure;

    RecommendAppsCallback(DownloadFragment f, String url, boolean retry) {
    	
        super(url);
        fragment = f;
        retryOnFailure = retry;
    }

    @Override
    public final void onSuccessData(JSONObject json_data) {
        KeyValueStore.put("recommend_apps_key",
                json_data.toString());
        fragment.handleData(json_data);
    }

    @Override
    public final void onApiError(int status,
            JSONObject json_data) throws JSONException {
        super.onApiError(status, json_data);
        // After the base error handling, this asks the fragment to load the data again with
        // initData(false) when retry was requested, and otherwise shows an alert notice.
        if (retryOnFailure)
            fragment.initData(false);
        else
            Notice.make(
                    fragment.getActivity(),
                    "数据跑的太慢了,同学你还是过会再来吧~",
                    NoticeStyle.ALERT).show();
    }
}
