/*
 * Keeps one static WebSocket client to the server. On open, it logs in by sending the access token
 * read from preferences. Each incoming JSON message of type "say" becomes a notification that
 * opens Medicine_frame. initWebSocket creates and connects the client only on its first call;
 * later calls, even with another URI, leave the existing client unchanged.
 */
package com.solvinor.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvinor.medicinui.Medicine_frame;

import java.net.URI;
import java.nio.channels.NotYetConnectedException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现webSocket通讯的工具类
 *
 */
public class WebSocket_Util {
	public static String TAG="TAG";
	static WebSocketClient wsc;
	public static void initWebSocket(URI myuri,final Context context) {
		 /**
		 *
         * 实现websocket通讯监听
		 */
		//只创建一个websocket，防止消息多次重复推送。
		if(wsc==null){
		  wsc=new WebSocketClient(myuri, new Draft_10()){

			@Override
			public void onMessage(String message) {
				try {
					// Messages that are not JSON, or that lack type or content, raise
					// JSONException and are only logged.
					JSONObject jsonObject = new JSONObject(message);
					String type = jsonObject.getString("type");
					Log.i(TAG, "服务器说: "+ message+"，获取type值：" + type);
					if("say".equals(type)){
						Log.i(TAG, "进入act相等say");
						String title="【示例网】";
						String content = jsonObject.getString("content");
						//设置跳转的界面
						Intent intent=new Intent();
						intent.setClass(context, Medicine_frame.class);
						Notify_infor_Util.notify_infor(context, title, content, intent);
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void send(String text) throws NotYetConnectedException {
				super.send(text);
				Log.i(TAG, "send消息");
			}

			@Override
			public void onOpen(ServerHandshake handshakedata) {
				//登陆部分
				String token = SharedPreferences_Util.read_sharepreferences(context, Global_util.sp_user_infor).getString("access_token", "");
				// Built by string concatenation: a token abc gives
				// {"type":"login","client_name":"abc"}.
				String sendText = "{\"type\":\"login\",\"client_name\":\""+ token + "\"}";
				wsc.send(sendText);
				Log.i(TAG, "链接成功！,登陆成功");
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				Log.i(TAG,"关闭ws: " + getURI() + "; Code: "+ code + " " + reason + "\n");
			}

			@Override
			public void onError(Exception ex) {
				Log.i(TAG, "Exception occured ...\n"+ ex + "\n");
			}
		};
		// connect performs the handshake on a background thread, so onOpen fires later, not before
		// this call returns.
		wsc.connect();
		}

	}
}
