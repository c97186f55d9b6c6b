/*
 * A Volley JSON request whose headers are exactly the map that setCookie fills.
 */
package com.solvinor.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 Cookie 请求头的 JSON 请求
 */
public class CookieRequest extends JsonObjectRequest {
	private Map<String, String> mHeaders = new HashMap<String, String>();

	public CookieRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public void setCookie(String cookie) {
		// A null cookie is ignored, and a second call replaces the first; the cookie must be set
		// before the queue sends the request.
		if (cookie != null) {
			mHeaders.put("Cookie", cookie);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Without setCookie the request goes out with no extra headers.
		return mHeaders;
	}
}
