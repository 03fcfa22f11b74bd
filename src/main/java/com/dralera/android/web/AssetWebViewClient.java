/*
 * Serves the web app's static files from bundled assets instead of the network when the WebView
 * asks for them, keeping loaded bytes in one process-wide cache shared by all instances.
 * shouldInterceptRequest picks which URLs to serve. loadAsset maps each URL to an asset path,
 * reads or reuses its bytes, and wraps them with a MIME type.
 */
package com.dralera.android.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralera.android.AssetLoader;
import com.dralera.android.analytics.Analytics;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@TargetApi(11)
public final class AssetWebViewClient extends WebViewClient {
  private static String logTag = "[WebViewClient]";
  
  private static String assetPrefix = "http://www.service.example/static/app/";
  
  // The WebView asks from its loader threads, so the cache is synchronized.
  private static Map<String, byte[]> assetCache = Collections.synchronizedMap(new HashMap<String, byte[]>());
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // Returning null lets the WebView fetch the URL over the network as usual, which happens for
    // API paths and anything outside assetPrefix.
    if (!url.contains("/api/v1") && url.startsWith(assetPrefix)) {
      return loadAsset(view.getContext(), url);
    }
    return null;
  }
  
  private static final WebResourceResponse loadAsset(Context context, String url) {
    try {
      // The prefix is swapped for "app/", so assetPrefix + "css/main.css" becomes
      // "app/css/main.css".
      String fileName = "app/" + url.substring(assetPrefix.length());
      byte[] buf = null;
      if (assetCache.containsKey(fileName)) {
        buf = assetCache.get(fileName);
      } else {
        buf = AssetLoader.load(context, fileName);
        // A null result is cached too, so a missing asset is not loaded again; later lookups get
        // null and the network is used.
        assetCache.put(fileName, buf);
      }

      ByteArrayInputStream is = buf != null ? new ByteArrayInputStream(buf) : null;
      String mime = null;
      if (fileName.endsWith("css")) {
        mime = "text/css";
      } else if (fileName.endsWith("js")) {
        mime = "text/plain";
      } else if (fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("gif")) {
        mime = "image/png";
      } else if (fileName.endsWith("otf")) {
        mime = "font/opentype";
      }

      // Files with an unlisted extension, or with no bytes, fall through to null and are fetched
      // normally, even though their bytes were cached.
      if (mime != null && is != null) {
        return new WebResourceResponse(mime, "UTF-8", is);
      }
    } catch (Exception e) {
      Analytics.logException("[Web Assets]", e);
    }
    return null;
  }
}
