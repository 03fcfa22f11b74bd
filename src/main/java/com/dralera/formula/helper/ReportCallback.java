/*
 * Handles the report response; on success the stored "report2serverkey" entry is overwritten with
 * the text of an empty JSON array, "[]".
 */
package com.dralera.formula.helper;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.JsonApiHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportCallback extends JsonApiHandler {

    ReportCallback(String route) {
        super(route);
    }

    @Override
    public final void onSuccessData(JSONObject response) {
        KeyValueStore.put("report2serverkey", new JSONArray().toString());// 上报成功后清空待上报数据

    }
}
