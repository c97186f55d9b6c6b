/*
 * Exposes Java methods to JavaScript running in a WebView; each @JavascriptInterface method takes
 * arguments from page script and then starts an activity or service, stores values, or forwards
 * the call to the hosting activity through Callbackinter. Bridge calls arrive off the main thread,
 * so most forwarding methods post the callback with runOnUiThread; change_topbar_color,
 * wx_pay_api, wx_beanorder_api and clean_cache call it directly. Many inputs are kept in static
 * fields, so every instance shares them and the posted Runnables read them back. get_user_infor
 * trades client credentials for an access token through Volley, saves it to preferences and
 * Global_util, and then stops and starts the service behind the action com.MyService.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvinor.medicinui.wxapi.Send_toWX_Util;
import com.solvinor.util.Global_util;
import com.solvinor.util.SharedPreferences_Util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptObject {

	/**
	 * Must be the hosting Activity for the runOnUiThread casts, and must implement Callbackinter
	 * for the forwarded callbacks.
	 */
	Context mContxt;
	/**
	 * Set by api() just before CaptureActivity starts; being static, it is visible to other
	 * classes without a reference to this object.
	 */
	public  static String funname;
	public  static String json;
	/**
	 * count, flag, tab and url are written by the bridge methods and read back inside posted
	 * Runnables when they run, so a Runnable sees the latest stored value.
	 */
	public  static int count;
	public  static boolean flag;
	public  static int tab;
	public  static int tab_default;
	public  static String url;
	public  static boolean btn_flag;
	public  static String up_imag_path_funname="editUsersPhoto";
	/**
	 * Set by share_to_wx from the page's type argument; only stored here.
	 */
	public  static String wx_flag_to_server_type;
	public Handler mHandler;
	 /**
	  * Assigned from mContxt inside each posted Runnable just before the callback is invoked.
	  */
	 Callbackinter callbackinter;
	
	
	public JavaScriptObject(Context mContxt) {
		this.mContxt = mContxt;
	}
	
	@JavascriptInterface
	public void get_user_infor(String user,String pwd) {
		// Both credentials are URI-encoded so characters such as & or = in them cannot break the
		// query string.
		String url_parm="client_id="+Uri.encode(user)+"&client_secret="+Uri.encode(pwd);
		String url="http://www.shop.example/api/oauth/token?"+"grant_type="+"client_credentials&"+url_parm;
		Log.e("TAG", "js获取的信息user:"+user);
		SharedPreferences sp=SharedPreferences_Util.read_sharepreferences(mContxt,Global_util.sp_user_infor);
		// Credentials are saved before the request is sent, so they stay stored even if the token
		// request fails.
		sp.edit().putString("user", user).putString("pwd", pwd).commit();
		
		// GET with no body on the shared application queue; Volley delivers onResponse on the main
		// thread.
		JsonObjectRequest jor=new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonobject) {
				 String token;
				 int expires_in;
				try {
					token = jsonobject.getString("access_token");
					// The stored lifetime is the server's value minus 100, e.g. "7200" becomes
					// 7100.
					expires_in=Integer.valueOf(jsonobject.getString("expires_in"))-100;
					Log.e("volley_expires_in", expires_in+"");
					SharedPreferences sp=SharedPreferences_Util.read_sharepreferences(mContxt,Global_util.sp_user_infor);
					sp.edit().putInt("expires_in", expires_in).putString("access_token", token).commit();
					Global_util.token = token;
					Global_util.flag = true;
					
					// Stopping first makes the service be created again, rather than only
					// receiving another start command while already running.
					if (isServiceWork(mContxt, "com.solvinor.util.Nottify_Service")) {
						mContxt.stopService(new Intent("com.MyService").setPackage(mContxt.getPackageName()));
						Log.e("TAG", "停止服务service");
					}
					Intent it = new Intent();
					it.setAction("com.MyService").setPackage(mContxt.getPackageName());
					mContxt.startService(it);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
		Volley_util.getapplication_requestqueue().add(jor);
	};
	
	
	@JavascriptInterface
	public void index_Btn_visible(boolean flag){
		// Stored statically because the Runnable below reads the field, not the parameter.
		btn_flag=flag;
		((Activity)mContxt).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((Callbackinter)mContxt).index_Btn_visible(btn_flag);
			}
		});
	}
	
	@JavascriptInterface
	public void choose_up_load_way(){
	
		if(mContxt instanceof Callbackinter){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((Callbackinter)mContxt).choose_up_load_way();
				}
			});
		}
	}
	
	@JavascriptInterface
	public void change_topbar_color(String color) {
		// Called on the bridge thread, not posted to the UI thread like the neighbouring methods.
		if(mContxt instanceof Callbackinter){
			((Callbackinter)mContxt).change_topbar_color(color);
		}
	}
	
	@JavascriptInterface
	public void change_background_light (final float precent) {
		if(mContxt instanceof Callbackinter){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					((Callbackinter)mContxt).change_background_light(precent);
				}
			});
		}
	}
	
	@JavascriptInterface
	public void web_goback(){
		if(mContxt instanceof Callbackinter){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					((Callbackinter)mContxt).webview_goback();
				}
			});
		}
	}
	
	
	@JavascriptInterface
	public void share_to_wx(String url,String image_url,String title,String description,int flag,String type){
		wx_flag_to_server_type=type;
		// Only type is kept; the other values go straight to Send_toWX_Util together with flag.
		Send_toWX_Util.sendmessage_toWX(mContxt, url, image_url, title, description, flag);
		
	}
	
	@JavascriptInterface
	public void wx_pay_api(String pkey){
		Global_util.choose_url=true;//record that wx_pay_api was called
		// url is shared with wx_beanorder_api and refresh_url, so it holds whichever of them ran
		// last.
		url=pkey;
		if(mContxt instanceof Callbackinter){
			((Callbackinter)mContxt).mywx_pay_api(url);
		}
	}
	
	@JavascriptInterface
	public void showimage(String url){
	Intent it=new Intent(mContxt, Showimage.class);
	it.putExtra("url", url);
	// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContxt is not an Activity
	// context.
	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	mContxt.startActivity(it);
	}
	
	
	@JavascriptInterface
	public void wx_beanorder_api(String pkey){
		Global_util.choose_url=false;//record that wx_beanorder_api was called
		url=pkey;
		if(mContxt instanceof Callbackinter){
			((Callbackinter)mContxt).mywx_beanorder_api(url);
		}
		
	}
	
	@JavascriptInterface
	public void api( String name, String json) {
		// Stored before the scanner starts, because this Intent passes no extras to
		// CaptureActivity.
		funname = name;
		Intent it=new Intent(mContxt, CaptureActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContxt.startActivity(it);
		
	}
	
	@JavascriptInterface
	public void fun1FromAndroid( String name) {
		try {
            // Any exception from starting the scanner is only printed, and the toast is then
            // skipped.
            mContxt.startActivity(new Intent(mContxt,CaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Toast.makeText(mContxt, "启动扫描", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        	e.printStackTrace();
        }
		
	}

	@JavascriptInterface
	public void fun2(String json) {
		Toast.makeText(mContxt, "调用fun2:" + json, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public void api_cart_count(int count ) {
		// Writes the static field; the posted Runnable reads it back once it runs on the UI
		// thread.
		this.count =count;
		System.out.println("js传递的值："+this.count );
		if(mContxt instanceof Callbackinter){
			System.out.println("是");
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.fun1(JavaScriptObject.this.count);
				}
			});
		}else{
			System.out.println("不是");
		}
	}
	
	@JavascriptInterface
	public void api_tab_image(int tab ) {
		this.tab =tab;
		System.out.println("js传递的值："+count);
		if(mContxt instanceof Callbackinter){
			System.out.println("是");
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.inttabimage(JavaScriptObject.this.tab);
				}
			});
		}else{
			System.out.println("不是");
		}
	}
	
	@JavascriptInterface
	public void refresh_url(String url ) {
		this.url =url;
		if(mContxt instanceof Callbackinter){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.refresh(JavaScriptObject.this.url);
				}
			});
		}else{
			System.out.println("不是");
		}
	}
	
	@JavascriptInterface
	public void api_default_tab_image(int i ) {
		tab_default =i;
		if(mContxt instanceof Callbackinter){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.defaul_tab_image1(tab_default);
				}
			});
		}else{
			System.out.println("不是");
		}
		
	}
	
	
	@JavascriptInterface
	public String gettotalcachesize() {
		// JavaScript receives null when DataCleanManager throws, so the page has to handle a
		// missing size.
		String cache = null;
		try {
			
			cache = DataCleanManager.getTotalCacheSize(mContxt);
		} catch (Exception e) {
			System.out.println("获取缓存大小报错");
			e.printStackTrace();
		}
		return cache;
	};
	
	@JavascriptInterface
	public void clean_cache(boolean cache) {
		
		((Callbackinter)mContxt).clean_cache(cache);
		
		
	}
	
	@JavascriptInterface
	public void visiable_bottom_bar(boolean flag){
		this.flag=flag;
		// Both branches post the same callback with the stored flag; the branch split does not
		// change the call.
		if(flag){
			((Activity)mContxt).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.visiable_bottom_bar(JavaScriptObject.this.flag);
					
				}
			});
		}else{
			((Activity)mContxt).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					callbackinter = (Callbackinter)mContxt;
					callbackinter.visiable_bottom_bar(JavaScriptObject.this.flag);
					
				}
			});
			
		}
	}
	
	
	
	/**
	 * @param mContext
	 * @param serviceName serviceName是Service的完整路径，可以通过包名+类名的方式获取
	 * @return   是否运行
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
		// Scans at most 40 running services and compares each full class name, e.g.
		// com.solvinor.util.Nottify_Service; a service not among the 40 reported counts as not
		// running.
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM
				.getRunningServices(40);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
	
}
