/*
 * Shows a splash screen: a bundled start-up image covers the screen for two seconds, then an ad
 * image with a ten-second skip countdown, after which Medicine_frame opens. A java.util.Timer and
 * a CountDownTimer both move on after ten seconds; whichever acts first cancels the other, and the
 * Timer task also checks isFinishing to avoid a second navigation. Tapping the ad opens
 * Medicine_frame with the ad URL kept in the image tag; tapping the countdown skips. The ad is the
 * bundled asset until the preference flag turns false, then the cached 0.png with its stored URL,
 * both written by getimage.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.solvinor.business.R;
import com.solvinor.util.Bitmap_util;
import com.solvinor.util.Global_util;
import com.solvinor.util.SharedPreferences_Util;
import com.solvinor.volley_resquestqueue.Volley_util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {

	
	ImageView image;
	ImageView first_image;
	AssetManager arm;
	Bitmap bitmap=null;
	SharedPreferences sp;
	SharedPreferences.Editor dt; 
	TextView tv_time;
	
	//定义计时器
	Timer mtimer;
	Timer first_mtimer;
	CountDownTimer mycountdowntimer;
	/**
	 * Message code telling myhandler to hide the first start-up image.
	 */
	public static final int What_flag_one=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		
		// Same preference file getimage writes, so its flag and imgN_ad values choose the ad shown
		// on a later launch.
		sp=SharedPreferences_Util.read_sharepreferences(getApplicationContext(),Global_util.load_pic_sp_name);
		
		arm=getResources().getAssets();
		
		mtimer=new Timer();
		first_mtimer=new Timer();
		
		
		// A non-root instance means the app is already open below it, so the splash closes without
		// scheduling any timer task.
		if(!isTaskRoot()){
			Log.e("TAG", "应用已经存在");
			finish(); 
		}else{
			intview();
			// Runs on the Timer's own thread ten seconds after onCreate, as a fallback to the
			// countdown.
			mtimer.schedule(new TimerTask() {
			
				@Override
				public void run() {
					//倒计时先停下；它已经跳转过（界面在结束）就不再跳转
					mycountdowntimer.cancel();
					if (isFinishing()) {
						return;
					}
					startActivity(new Intent(LoadingActivity.this,Medicine_frame.class));
					LoadingActivity.this.finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

					
				}
			}, 10*1000);
			
				
		}
		
	}

	
	/**
	 * Wires up views, listeners and the countdown and picks the ad image; mtimer must already
	 * exist because MListen keeps it.
	 */
	private void intview() {
		MListen mylisten=new MListen(mtimer);
		image=(ImageView)findViewById(R.id.loading_imageview);
		first_image=(ImageView)findViewById(R.id.loading_firstimageview);
		tv_time=(TextView)findViewById(R.id.loading_tv_time);
		
		
		show_first_image();
		//启动倒计时，结束后跳转主界面
		  mycountdowntimer=new CountDownTimer(10*1000, 1000) {
			
			@Override
			public void onTick(long time) {
				
				// time is milliseconds left, e.g. 9990 gives (9990-1000)/1000 = 8s, one second
				// under the true remainder; near the end 1500 gives 0s.
				tv_time.setText("点击跳过"+(time-1000)/1000+"s");
				
			}
			
			@Override
			public void onFinish() {
				// Cancelling the Timer drops its pending fallback task, so TurnIntent is the only
				// navigation.
				mtimer.cancel();
				TurnIntent();
				
				
			}
		}.start();
		
		image.setOnClickListener(mylisten);
		tv_time.setOnClickListener(mylisten);
		
		File file=new File(Global_util.load_pic_save_path);
		
		// flag defaults to true, so until getimage has saved an ad list the bundled index.jpeg is
		// shown.
		if(sp.getBoolean("flag", true)){	
			try {
				InputStream is=arm.open("index.jpeg");
				bitmap=BitmapFactory.decodeStream(is);
				is.close();
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageBitmap(bitmap);
				// The tag holds the ad target URL that MListen passes to Medicine_frame as the
				// "url" extra.
				image.setTag("http://www.shop.example");
				  
				MyThread mThread=new MyThread(Global_util.url_loading_image);
				
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		
		}else{
			// Uses the first ad's cached picture 0.png and URL img0_ad; the default URL applies if
			// img0_ad was never stored.
			String ad_url=sp.getString("img0_ad", "http://www.shop.example");
			bitmap=Bitmap_util.getDiskBitmap(Global_util.load_pic_save_path+"/"+"0"+".png");
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap(bitmap);
			image.setTag(ad_url);
		}
		
	}
	
	class MListen implements View.OnClickListener{
		Timer mytimer;
		public  MListen(Timer timer) {
			this.mytimer=timer;
			
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.loading_imageview:
				// Both timers are stopped before leaving so neither opens Medicine_frame a second
				// time.
				mytimer.cancel();
				mycountdowntimer.cancel();
				Intent it=new Intent();
				it.setClass(LoadingActivity.this,Medicine_frame.class);
				it.putExtra("url",v.getTag().toString() );
				startActivity(it);
				finish();
				break;
				
			case R.id.loading_tv_time:
				mytimer.cancel();
				mycountdowntimer.cancel();
				TurnIntent();
				break;
					
			}
		}
		
	}
	
	public void  show_first_image() {
	
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.start_up_img);
			first_image.setScaleType(ImageView.ScaleType.FIT_XY);
			first_image.setClickable(true);
			first_image.setImageBitmap(bitmap);
			Myrunnable myrunnable=new Myrunnable();
			// After two seconds Myrunnable sends What_flag_one and myhandler sets first_image to
			// GONE.
			myhandler.postDelayed(myrunnable, 2000);
			
			
		
	}
	
	//主线程的Handler，收到消息后隐藏首张启动图
		private Handler myhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				switch (msg.what) {
				
				case What_flag_one:
					Log.e("TAG", "msg中");
					first_image.setVisibility(View.GONE);
					
					break;

				default:
					break;
				}
				
			}
		};
		
		//让handler在规定的毫秒中执行Runnable方法
		class Myrunnable implements Runnable{
			@Override
			public void run() {
				Message ms=new Message();
				ms.what=What_flag_one;
				myhandler.sendMessage(ms);
			}
		};
		
		
	
	//界面关闭（跳转或返回键）后计时器和倒计时都不再跳转
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mtimer.cancel();
		first_mtimer.cancel();
		// Null check because onCreate never creates the countdown when a non-root instance
		// finishes early.
		if (mycountdowntimer != null) {
			mycountdowntimer.cancel();
		}
	}
	
	public void TurnIntent(){
		
		// Unlike an ad tap, no "url" extra is passed.
		Intent it=new Intent();
		it.setClass(LoadingActivity.this,Medicine_frame.class);
		startActivity(it);
		LoadingActivity.this.finish();
	}
	
	//在后台线程中请求启动广告图片
	class MyThread extends Thread{
		String url=null;
		public MyThread(String url){
			this.url=url;
		}
		@Override
		public void run() {
			super.run();
			getimage(url);
		}
	}
	
	
	/**
	 * Fetches the ad list as a JSON array of objects with adFile and adURL; for each ad it stores
	 * imgN_ad and downloads the picture as N.png under load_pic_save_path. Being static, it relies
	 * only on application-wide Volley state, not on this activity.
	 */
	public static void getimage(String url_loading_image) {
		JsonArrayRequest jar=new JsonArrayRequest(url_loading_image, new Response.Listener<JSONArray>() {
			SharedPreferences.Editor dt;
			String image_url;
			String image_adurl;
			@Override
			public void onResponse(JSONArray jsonarray) {
				//解析json数组获得数据，并下载图片
				dt = SharedPreferences_Util.read_sharepreferences(Volley_util.getContext(), 
						Global_util.load_pic_sp_name).edit();
				try {
					Log.e("TAG", "获取图片数量："+jsonarray.length());
					// flag false switches later launches to the cached ad; it is committed after
					// the loop with the URLs, while the image downloads finish later or may fail.
					dt.putBoolean("flag", false);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jor = jsonarray.getJSONObject(i);
						image_url=jor.getString("adFile");
						image_adurl=jor.getString("adURL");
						Global_util.load_pic_i=i;
						// index is a final copy of i so each image callback saves under its own
						// number; load_pic_i holds the last i by the time downloads complete.
						final int index=i;
						dt.putString("img"+i+"_ad",image_adurl);
						// Max width and height of 0 mean Volley does not scale the image down;
						// ARGB_8888 keeps full colour.
						ImageRequest ir=new ImageRequest(image_url, new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap bitmap) {
								 // 得到图片后保存到本地
									
									try {
										Bitmap_util.saveBitmap(Global_util.load_pic_save_path,bitmap,index+".png");
									} catch (IOException e) {
										e.printStackTrace();
										
									}
								Bitmap_util.getDiskBitmap(Global_util.load_pic_save_path+"/"+"img"+Global_util.load_pic_i+".png");
							}
						}, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								
							}
						});
						Volley_util.getapplication_requestqueue().add(ir);
					}
					
					dt.commit();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		Volley_util.getapplication_requestqueue().add(jar);
}}
