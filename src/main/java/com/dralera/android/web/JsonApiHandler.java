/*
 * Base reply handler for ApiClient calls: it routes the server's JSON envelope to onSuccessData or
 * onApiError, and turns HTTP or network failures into a toast plus an analytics report. Subclasses
 * implement onSuccessData. A silent handler suppresses every toast, including ApiClient's
 * no-network one.
 */
package com.dralera.android.web;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonApiHandler extends JsonHttpResponseHandler {
	private String tag = null;
	protected Object payload = null;
	private boolean silent = false;

	public JsonApiHandler(String tag) {
		this.tag = tag;
	}
	
	/**
	 * The byte argument's value is ignored; choosing this constructor alone makes the handler
	 * silent.
	 */
	public JsonApiHandler(String tag, byte silent) {
		this.tag = tag;
		this.silent = true;
	}
	
	public final boolean isSilent() {
		return silent;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		if(!silent)
			Toast.makeText(AppContext.get(), "亲,网络不给力啊...", Toast.LENGTH_SHORT).show();
		// Failures with status 0 and a timeout, socket, unknown-host or no-response cause count as
		// connectivity problems and are not reported. A 500 reply, or a status-0 failure with any
		// other cause, is logged with the tag, the body and the network type.
		boolean flag = statusCode == 0
				&& (throwable instanceof SocketTimeoutException
						|| throwable instanceof ConnectTimeoutException
						|| throwable instanceof SocketException
						|| throwable instanceof UnknownHostException || throwable instanceof NoHttpResponseException);
		if (!flag)
			Analytics.logException(this.tag + ", status code: " + statusCode + ", throwable: "
					+ throwable.toString() + ", body: " + responseString
					+ ", network state: " + NetworkUtils.getNetworkType(AppContext.get()), throwable);
	}

	// A failure with a JSON body, or with none, reaches this form; it is handled like the others.
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
	}

	@Override
	public final void onSuccess(int status, Header[] headers, JSONObject obj) {
		try {
			// Success means the body's status field is 200, not the HTTP code; a missing status
			// field goes to the JSONException branch.
			int retStatus = obj.getInt("status");
			if (200 == retStatus) {
				onSuccessData(obj);
			} else {
				Analytics.reportError(this.tag + " error occurred in rest status: "
						+ retStatus + ", data: " + obj.toString());
				onApiError(retStatus, obj);
			}
		} catch (JSONException e) {
			Analytics.reportError(this.tag + " error in parse json data, exception: "
					+ e.toString() + ", data: " + obj.toString());
		} catch (Exception e) {
			Analytics.reportError(this.tag + " exception encountered in processing data, exception: "
					+ e.toString() + ", data: " + obj.toString());
		}
	}
	
	public abstract void onSuccessData(JSONObject data) throws JSONException;
	
	public void onApiError(int code, JSONObject obj) throws JSONException {
		switch(code) {
		case HttpStatus.SC_BAD_REQUEST:
			obj.getInt("error_code");
			break;
		}
	}
}
