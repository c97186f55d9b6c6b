/*
 * Shows the outcome of a WeChat payment and lets the user continue into the Medicine_frame screen.
 * onCreate binds the result views and buttons through intview, then hands the launching intent to
 * IWXAPI.handleIntent, which calls onResp. onResp sets the image and message and opens a dialog
 * whose confirm button opens Medicine_frame with a URL picked from the result code and
 * Global_util.choose_url. Both buttons share one Mlisten listener, which opens Medicine_frame and
 * closes this activity.
 */
package com.solvinor.medicinui.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.medicinui.Medicine_frame;
import com.solvinor.util.Global_util;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	Button btn_index;
	Button btn_order;
	ImageView image;
	TextView tv_message;
	/**
	 * Keeps its earlier text when a payment code other than OK, general error or cancel arrives,
	 * and is null before any result has been set.
	 */
	String result_message = null;
	/**
	 * Kept as a field rather than a local so the dialog's confirm listener reads the URL chosen in
	 * the most recent onResp.
	 */
	String dialog_url;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		intview();
    	// Created after intview so the views exist before handleIntent can call onResp and fill
    	// them.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}
	private void intview(){
		btn_index = (Button) findViewById(R.id.pay_result_btn_index);
		btn_order = (Button)findViewById(R.id.pay_result_btn_order);
		image = (ImageView)findViewById(R.id.pay_result_image);
		tv_message = (TextView)findViewById(R.id.pay_result_tv_message);
		Mlisten mylisten = new Mlisten(this);
		btn_index.setOnClickListener(mylisten);
		btn_order.setOnClickListener(mylisten);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Reuses the api built in onCreate, which has already run for any instance that receives a
        // new intent.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}


	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// The raw error code is shown for every response type, before the check below limits the
		// dialog to payment results.
		Toast.makeText(getApplicationContext(), String.valueOf(resp.errCode), Toast.LENGTH_LONG).show();
		String temp_url = null;
		// Only payment responses update the screen and open the dialog; any other response type
		// ends after the toast.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);

			 if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				 result_message = "成功支付!";
				 temp_url = "http://www.shop.example/index.php/WebApp/Orders/listByPage.html";
				 image.setImageResource(R.drawable.pay_success);
			 }
			 else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){
					// 一般错误
					result_message = "支付错误!";
					temp_url  ="http://www.shop.example/index.php/WebApp/Orders/queryPayByPage.html";
					image.setImageResource(R.drawable.pay_errort);
				}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
					// 取消
					result_message = "已取消支付";
					temp_url = "http://www.shop.example/index.php/WebApp/Orders/queryPayByPage.html";
					image.setImageResource(R.drawable.pay_errort);
				}
			tv_message.setText(result_message);
			builder.setMessage(result_message);
			// When choose_url is false the dialog points to the toBeans page whatever the result.
			// Otherwise it uses the page chosen above, which is null for an unlisted code.
			if(Global_util.choose_url)
				dialog_url = temp_url;
			else{
				dialog_url =  "http://www.shop.example/index.php/WebApp/Users/toBeans.html";
			}
			builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent it = new Intent();
					// The dialog does not finish this activity, so the result screen stays on the
					// back stack.
					it.setClass(WXPayEntryActivity.this, Medicine_frame.class);
					it.putExtra("url", dialog_url);
					startActivity(it);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();			
		}
	}

	/**
	 * As an inner class it calls the outer activity's startActivity and finish; context is used
	 * only as the package context for setClass.
	 */
	class Mlisten implements View.OnClickListener{
		Context context;
		
		public Mlisten(Context context){
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			Intent it = new Intent();
			switch (v.getId()) {
			case R.id.pay_result_btn_index:
				// The index button passes no url extra, so Medicine_frame receives no target URL
				// from it.
				it.setClass(context, Medicine_frame.class);
				startActivity(it);
				WXPayEntryActivity.this.finish();
				break;
			case R.id.pay_result_btn_order:
				it.setClass(context, Medicine_frame.class);
				String url = "http://www.shop.example/index.php/WebApp/Orders/listByPage.html";
				it.putExtra("url", url);
				startActivity(it);
				WXPayEntryActivity.this.finish();
				
				break;
		

			default:
				break;
			}
		}
	}

}
