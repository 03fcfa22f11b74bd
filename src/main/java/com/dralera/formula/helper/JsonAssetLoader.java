/*
 * Reads a JSON file from the app's assets and parses it into a JSONObject.
 */
package com.dralera.formula.helper;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAssetLoader {
    
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/csii_cache_json";

    private static String readAsset(Context context, String fileName){
        // Returned as is when the asset cannot be opened or read, so loadJson gives an empty
        // object instead of failing; content read before an error is dropped.
        String result = "{}";
        BufferedReader br = null;
        
        try {
            InputStream is = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while (true) {
                line = br.readLine();
                if (line == null) {
                    break;
                }
                // Lines are appended without line breaks; valid JSON keeps its meaning since its
                // strings cannot hold raw newlines.
                sb.append(new String(line.getBytes(), "UTF-8"));
            }
            result = sb.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    
    public static JSONObject loadJson(Context context, String fileName) throws JSONException {
        // Throws JSONException only when the asset's content is not a valid JSON object.
        return new JSONObject(readAsset(context, fileName));
    }

}
