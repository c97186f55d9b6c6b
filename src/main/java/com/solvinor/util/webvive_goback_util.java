/*
 * Passes the view to the activity's showAlertDialog when the activity implements
 * Onclick_interface; any other activity is silently ignored.
 */
package com.solvinor.util;

import android.app.Activity;
import android.view.View;

import com.solvinor.interfaces.Onclick_interface;

/**
 * 网页不能再返回时，由宿主 activity 弹出退出对话框
 */
public class webvive_goback_util {
	public static void showAlertDialog(View view, Activity activity) {
		if (activity instanceof Onclick_interface) {
			((Onclick_interface) activity).showAlertDialog(view);
		}
	}
}
