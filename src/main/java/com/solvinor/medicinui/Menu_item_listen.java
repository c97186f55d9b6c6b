/*
 * Handles clicks on two main-menu entries. The first entry queues a Volley GET for user info: a
 * successful reply is ignored, and a failure shows a toast with Volley_erro_util's message. Right
 * after queuing, it toasts whether the active network is Wi-Fi. The second entry starts
 * CaptureActivity for QR scanning.
 */
package com.solvinor.medicinui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvinor.business.R;
import com.solvinor.volley_resquestqueue.Volley_erro_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

class Menu_item_listen implements View.OnClickListener{

	Context context;
	public Menu_item_listen(Context context){
		this.context= context;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.main_index_menu1_layout1:

			JsonObjectRequest json_request = new JsonObjectRequest(
					Request.Method.GET,
					"http://api.example/api/oauth/api/getUsersInfo?access_token=YOUR_ACCESS_TOKEN",
					(JSONObject) null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response)  {
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError erro) {
							Toast.makeText(context,Volley_erro_util.getMessage(erro), Toast.LENGTH_LONG).show();
							}
					});
			Volley_util.getapplication_requestqueue().add(json_request);
			try {
				// Shows "true" or "false" at once, before the queued request has any answer.
				Toast.makeText(context,  String.valueOf(this.checkNetWork()), Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
			//实现 二维码
		case R.id.main_index_menu1_layout2:
			Intent it = new Intent(context,CaptureActivity.class);
			context.startActivity(it);
			break;
		}
		
		
		
		
	}
	
	
	/**
	 * Returns true only when an active network exists and its type is Wi-Fi; mobile data or no
	 * connection gives false. Its signature declares JSONException, which is why the caller wraps
	 * the call in try/catch.
	 */
	public  boolean checkNetWork() throws JSONException {
		ConnectivityManager connectMgr;
		boolean  rusult= false;
		//检查 网络状态
		connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				rusult =true;
			}
		return rusult;
	}

	
	
	
	
	
}
