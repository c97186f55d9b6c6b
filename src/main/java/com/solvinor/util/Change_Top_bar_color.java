/*
 * Tints the status bar. initSystemBar makes the status bar translucent on KitKat and newer, then
 * stores a SystemBarTintManager for that activity in a static field, and ChangetopBar_color
 * recolours through it. initSystemBar must run before any colour change, and the most recent call
 * decides which activity is tinted.
 */
package com.solvinor.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class Change_Top_bar_color {
	static SystemBarTintManager tintManager;
	/**
	 * 传一个参数，初始化
	 * @param activity
	 */
	public static void initSystemBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(activity, true);
		}
		tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);

	}
	/**
	 * 设置改变的颜色值
	 * @param colour
	 */
	public static void ChangetopBar_color(String colour){
		tintManager.setStatusBarTintColor(Color.parseColor(colour));
	}
	
	private static void setTranslucentStatus(Activity activity, boolean on) {
			Window win = activity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
