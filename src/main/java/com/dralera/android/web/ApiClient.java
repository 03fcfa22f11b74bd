/*
 * Sends app API requests to paths under baseUrl once a network is active, handing them to
 * HttpClientHolder with a JsonApiHandler for the reply. postForm encodes name/value pairs as a
 * UTF-8 form body for POST, and getRequest sends query params by GET.
 */
package com.dralera.android.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public final class ApiClient {
	private static String baseUrl = "http://www.service.example/api/v1";

	public static void postForm(String url, List<NameValuePair> parameters,
			JsonApiHandler handler) {
		try {
			// If the entity can't be built, the trace is printed and no request is sent, so the
			// handler gets no callback.
			sendRequest(AppContext.get(), url, 1, null, new UrlEncodedFormEntity(parameters,
					"UTF-8"), "application/x-www-form-urlencoded;charset=UTF-8", handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void getRequest(String url, RequestParams params, JsonApiHandler handler) {
		sendRequest(AppContext.get(), url, 0, params, null, null, handler);
	}

	private static void sendRequest(Context context, String url, int method, RequestParams params, HttpEntity entity,
			String contentType, JsonApiHandler handler) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// With no active network the handler is never called; only the toast, shown unless the
		// handler is silent, tells the user.
		if (info == null || !info.isAvailable()) {
			if (!handler.isSilent())
				Toast.makeText(context, "亲,网络不给力啊...", Toast.LENGTH_SHORT).show();
			return;
		}
		// Method 0 is GET and 1 is POST; any other value sends nothing. url is appended to
		// baseUrl, so "/user" becomes baseUrl + "/user".
		if (method == 0) {
			HttpClientHolder.get(context, baseUrl + url, params, handler);
		} else if (method == 1) {
			HttpClientHolder.post(context, baseUrl + url, entity, contentType, handler);
		}
	}
}
