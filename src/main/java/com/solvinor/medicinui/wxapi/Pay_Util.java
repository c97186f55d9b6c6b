/*
 * Fetches payment parameters as JSON with a GET to the given URL. On success it copies them into a
 * PayReq, which the given IWXAPI sends; on a network error it shows a toast.
 */
package com.solvinor.medicinui.wxapi;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvinor.volley_resquestqueue.Volley_erro_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器请求微信预付单，再把支付请求发给微信
 */
public class Pay_Util {
	public static void myapp_wxapi(String url, final IWXAPI api) {
		JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						// All seven keys must be present; a single missing key aborts with a
						// printed trace and nothing is sent. The "package" key fills packageValue.
						try {
							PayReq req = new PayReq();
							req.appId = json.getString("appid");
							req.partnerId = json.getString("partnerid");
							req.prepayId = json.getString("prepayid");
							req.nonceStr = json.getString("noncestr");
							req.timeStamp = json.getString("timestamp");
							req.packageValue = json.getString("package");
							req.sign = json.getString("sign");
							api.sendReq(req);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Uses Volley_util's context, since no activity is passed in.
						Toast.makeText(Volley_util.getContext(), Volley_erro_util.getMessage(error), Toast.LENGTH_LONG).show();
					}
				});
		Volley_util.getapplication_requestqueue().add(jor);
	}
}
