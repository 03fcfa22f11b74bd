/*
 * Copies the cookies in HttpClientHolder's persistent store into the WebView's CookieManager, so
 * pages load with the same session as API calls.
 */
package com.dralera.android.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class CookieSync {
  public static synchronized void syncCookies(Context context) {
    List<Cookie> cookies = HttpClientHolder.getCookies();
    int count = cookies.size();
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    for (int i = 0; i < count; i++) {
      Cookie cookie = cookies.get(i);
      // For name sid, value abc and domain service.example this gives "sid=abc;
      // domain=service.example", set against that domain.
      String cookieString = cookie.getName() + "=" + cookie.getValue() + "; "
          + "domain=" + cookie.getDomain();
      cookieManager.setCookie(cookie.getDomain(), cookieString);
    }
    CookieSyncManager.getInstance().sync();
  }
}
