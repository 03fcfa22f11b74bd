/*
 * Holds one lazily built AsyncHttpClient and its PersistentCookieStore for the whole process, so
 * all API calls share the same headers, a 10-second timeout and the same cookies. get and post
 * build the client on first use, and getCookies exposes the store to CookieSync.
 */
package com.dralera.android.web;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppInfo;
import com.dralera.android.AppContext;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.cookie.Cookie;

public final class HttpClientHolder {
  private static AsyncHttpClient client = null;

  private static PersistentCookieStore cookieStore = null;

  private static synchronized void initClient(Context context) {
    // Callers may race on first use, so the check is repeated inside the lock and the client is
    // built only once.
    if (client != null) {
      return;
    }
    cookieStore = new PersistentCookieStore(context);
    client = new AsyncHttpClient();
    client.setTimeout(10000);
    // The app header joins the package name and channel, as in "com.example:store"; the channel,
    // pkg and ver headers repeat these values separately.
    client.addHeader("app", context.getPackageName() + ":" + AppInfo.getMetaData(context, "UMENG_CHANNEL"));
    client.addHeader("channel", AppInfo.getMetaData(context, "UMENG_CHANNEL"));
    client.addHeader("pkg", context.getPackageName());
    client.addHeader("ver", AppInfo.getVersionName(context));
    client.addHeader("Referer", "http://www.service.example");
    client.setCookieStore(cookieStore);
  }

  private static AsyncHttpClient getClient(Context context) {
    if (client == null) {
      initClient(context);
    }
    return client;
  }

  public static void get(Context context, String url, RequestParams params,
      AsyncHttpResponseHandler responseHandler) {
    getClient(context).get(context, url, params, responseHandler);
  }

  public static void post(Context context, String url, HttpEntity entity,
      String contentType, AsyncHttpResponseHandler responseHandler) {
    getClient(context).post(context, url, entity, contentType, responseHandler);
  }

  public static List<Cookie> getCookies() {
    // getCookies may be called before any request, so it builds the client here with the
    // application context.
    if (cookieStore == null) {
      initClient(AppContext.get());
    }
    return cookieStore.getCookies();
  }
}
