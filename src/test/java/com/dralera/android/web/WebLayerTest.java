/*
 * Exercises the web layer under Robolectric: cookies copied from the HTTP client's persistent
 * store into the WebView cookie manager, which URLs the asset WebView client leaves alone, and how
 * ApiClient requests reach a JsonApiHandler. Probe records either the success payload or "error "
 * plus the status code. waitFor drives the main looper until a condition holds, so asynchronous
 * callbacks can be asserted on. Both tests share the app's cookie store and client, which is why
 * their name order matters.
 */
package com.dralera.android.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dralera.formula.DraleraFormulaApp;
import com.dralera.host.ApiServer;
import com.loopj.android.http.PersistentCookieStore;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// cookies must run first: the cookie goes in before the first request creates the client's store
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebLayerTest {
	static final String NO_NET = "亲,网络不给力啊...";

	/**
	 * Captures what a JsonApiHandler delivers: the data object as a string on success, or "error
	 * <code>" after the base handler has run its own error handling.
	 */
	static class Probe extends JsonApiHandler {
		String got;
		Probe() { super("[t]"); }
		Probe(byte silent) { super("[t]", silent); }
		@Override public void onSuccessData(JSONObject d) { got = d.toString(); }
		@Override public void onApiError(int code, JSONObject o) throws JSONException { super.onApiError(code, o); got = "error " + code; }
	}

	/**
	 * Checks c up to rounds times, draining the main looper and sleeping 100 ms between checks so
	 * callbacks posted from worker threads can run; when the rounds run out it returns without
	 * failing and leaves that to the assertion after it.
	 */
	static void waitFor(int rounds, Callable<Boolean> c) throws Exception {
		for (int i = 0; i < rounds && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	static void post(String raw, Probe p) {
		// A null raw sends the field under the name x instead of raw, so the server gets a report
		// with no raw field, which the test expects to be answered with status 400.
		ApiClient.postForm("/equation/report", Arrays.<NameValuePair>asList(new BasicNameValuePair(raw == null ? "x" : "raw", raw)), p);
	}

	@Test
	public void cookiesReachWebViewAndOnlyStaticAssetsAreIntercepted() throws Exception {
		Context app = DraleraFormulaApp.getAppContext();
		BasicClientCookie c = new BasicClientCookie("sid", "abc");
		c.setDomain("www.service.example");
		new PersistentCookieStore(app).addCookie(c);
		CookieSync.syncCookies(app);
		assertEquals("sid=abc", CookieManager.getInstance().getCookie("http://www.service.example/static/app/formula_list.html"));

		WebView v = new WebView(app);
		AssetWebViewClient w = new AssetWebViewClient();
		// Other hosts, API paths under the static prefix and the HTML page itself all return null,
		// so the WebView loads them itself.
		assertNull(w.shouldInterceptRequest(v, "http://other.example/static/app/a.css"));
		assertNull(w.shouldInterceptRequest(v, "http://www.service.example/static/app/api/v1/a.css"));
		assertNull(w.shouldInterceptRequest(v, "http://www.service.example/static/app/formula_list.html"));
		assertFalse(new DraleraWebview(app).getSettings().getAllowUniversalAccessFromFileURLs());
	}

	@Test
	public void requestsDispatchByStatusAndNeedNetwork() throws Exception {
		ApiServer server = ApiServer.start();
		ConnectivityManager cm = (ConnectivityManager) DraleraFormulaApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the request shows the no-network toast; the saved info is put
		// back right after so the later requests go out.
		shadowOf(cm).setActiveNetworkInfo(null);
		post("[1]", new Probe());
		assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(net);

		Probe apps = new Probe(), sent = new Probe(), bad = new Probe();
		ApiClient.getRequest("/message/apps", null, apps);
		post("[2]", sent);
		post(null, bad);
		waitFor(50, () -> apps.got != null && sent.got != null && bad.got != null);
		assertTrue(apps.got.contains("EnglishWords"));
		assertEquals(1, server.reports.size());
		assertEquals("[2]", server.reports.get(0).get("raw"));
		assertEquals("error 400", bad.got);

		int toasts = ShadowToast.shownToastCount();
		ApiClient.getRequest("/silent", null, new Probe((byte) 0));
		ApiClient.getRequest("/missing", null, new Probe());
		waitFor(50, () -> ShadowToast.shownToastCount() > toasts);
		// Five idle rounds with no exit condition give a late toast from either request time to
		// appear before the count is checked.
		waitFor(5, () -> false);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
	}
}
