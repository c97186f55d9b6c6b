/*
 * Shares a web page link to WeChat through the shared Global_util.api, either to the timeline or
 * to a chat, chosen by type. When the WeChat app is not installed it only shows a toast. Otherwise
 * an empty url, description or image_url is replaced by a default before the message is built and
 * sent.
 */
package com.solvinor.medicinui.wxapi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.util.Global_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

//发送信息到微信朋友或者平台
public class Send_toWX_Util {
	public static void sendmessage_toWX(Context ctx, String url, String image_url, String title, String description, int type) {
		Log.e("TAG", "进入sendmessage_toWX");
		Toast.makeText(ctx, "进去", Toast.LENGTH_LONG).show();
		if (!Global_util.api.isWXAppInstalled()) {
			Toast.makeText(ctx, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		}
		else {
			Bitmap thumb = null;

			// Empty strings are replaced by defaults; the title gets no fallback.
			if (url.toString().isEmpty())
				url = "http://www.shop.example";
			if (description.toString().isEmpty())
				description = "商城详情";
			// With no image URL the bundled logo400 drawable becomes the thumbnail; otherwise the
			// bitmap comes from Volley_util.
			if (image_url.toString().isEmpty()) {
				Resources r = ctx.getResources();
				thumb =  BitmapFactory.decodeResource(r, R.drawable.logo400);
			}
			else {
				thumb = Volley_util.getBitmap(image_url);

			}/*** 加载网络html页面 */
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.thumbData  = Util.bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// A type of 1 shares to the timeline and 2 to a single chat; any other value leaves
			// scene at the request's default.
			switch (type) {
			case 1:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case 2:
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			}
			if (Global_util.api != null) {
				Global_util.api.sendReq(req);
			}else {
				Log.e("share_api_---------", "分享api 是空的！");

			}
		}
	}



}
