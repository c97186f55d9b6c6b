/*
 * Posts a status-bar notification with the given title and text; tapping it opens the activity
 * named by the given intent.
 */
package com.solvinor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solvinor.business.R;

public class Notify_infor_Util {
	/**
	 * 工具类，用来传递，后台推送信息的标题和内容
	 */
	public static void notify_infor(Context context,String title,String content,Intent intent){
		NotificationCompat.Builder builder=new NotificationCompat.Builder(context);///获取构造器
		// Request code 1 with FLAG_UPDATE_CURRENT means each call updates the extras of the same
		// PendingIntent instead of creating another.
		PendingIntent pendingIntent=PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);//获取pendingIntent,pendingIntent作用是app未开启时，点击消息进入。
		
		builder.setContentTitle(title)//设置标题，会在手机通知栏显示
				.setSmallIcon(R.drawable.notify_logo)//R.drawble.xxx指图标，
				.setContentText(content)//设置内容
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_ALL);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 12 makes each new notification replace the one already shown instead of
		// stacking.
		manager.notify(12, builder.build());

	}
}
