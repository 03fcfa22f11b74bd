/*
 * Reads the saved formula history and sends a device-tagged report of JSON data to the server.
 */
package com.dralera.formula.helper;

import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dralera.android.storage.KeyValueStore;
import com.dralera.android.web.ApiClient;
import com.dralera.formula.DraleraFormulaApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class FormulaStats {

    public static List<String> loadHistory() {
        String histrory = KeyValueStore.get("formulaHistory");
        String[] empty = new String[0];
        // History is one stored string with entries joined by "####"; no stored value gives an
        // empty list. Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList((histrory != null ? histrory.split("####") : empty));
    }

    public static void report(final JSONArray jsonData) {
        TelephonyManager tm = (TelephonyManager)DraleraFormulaApp.getAppContext().getSystemService("phone");
        WifiManager wm = (WifiManager)DraleraFormulaApp.getAppContext().getSystemService("wifi");
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("os", "android"));
        // getDeviceId needs the READ_PHONE_STATE permission.
        nameValuePair.add(new BasicNameValuePair("device", tm.getDeviceId()));
        nameValuePair.add(new BasicNameValuePair("mac_wifi", wm.getConnectionInfo().getMacAddress()));
        nameValuePair.add(new BasicNameValuePair("android_id", Settings.Secure.getString(DraleraFormulaApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        nameValuePair.add(new BasicNameValuePair("raw", jsonData.toString()));

        // Sent as a form; on success ReportCallback resets the stored pending-report entry to an
        // empty array.
        ApiClient.postForm("/equation/report", nameValuePair, new ReportCallback("[formula](/equation/report)"));

    }
}
