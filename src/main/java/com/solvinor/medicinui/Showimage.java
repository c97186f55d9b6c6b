/*
 * Full-screen image viewer: it reads the "url" extra, loads that address into the image view
 * through Volley_util.getImageByUrl, and closes on a touch. getinfor must run before initview,
 * because initview uses the url it sets.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solvinor.business.R;
import com.solvinor.volley_resquestqueue.Volley_util;

public class Showimage extends Activity {

	ImageView imageview;
	String url;
	Intent it;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showimage);
		this.getinfor();
		this.initview();
	}
   public void getinfor(){
	   it  = this.getIntent();
	   url =it.getStringExtra("url");
   }
   
   public void initview(){
	   imageview =(ImageView) this.findViewById(R.id.showimage_imageview);
	   Volley_util.getImageByUrl(url, imageview);
   }
   //touch screen to back
   @Override
   public boolean onTouchEvent(MotionEvent event){
	   // The first touch event the views do not consume, usually the down, closes the screen;
	   // returning true consumes it.
	   finish();
	   return true;
   }
	
	
}
