/*
 * Every start calls WebSocket_Util.initWebSocket afresh, and START_STICKY asks the system to
 * restart the service after it is killed.
 */
package com.solvinor.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.URI;

/**
 * 推送服务（action com.MyService）：用 WebSocket 连接 Global_util.notify_url，收到的消息以通知显示
 */
public class Nottify_Service extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		WebSocket_Util.initWebSocket(URI.create(Global_util.notify_url), getApplicationContext());
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Closes the shared connection and clears the static field, so no reference to a closed
		// socket remains.
		if (WebSocket_Util.wsc != null) {
			WebSocket_Util.wsc.close();
			WebSocket_Util.wsc = null;
		}
		super.onDestroy();
	}

	/**
	 * Binding is not offered; the service only runs when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
