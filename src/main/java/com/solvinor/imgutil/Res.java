/*
 * Keeps the application context of any context passed to init.
 */
package com.solvinor.imgutil;

import android.content.Context;

/**
 * 保存图片选择相关界面使用的应用上下文
 */
public class Res {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
