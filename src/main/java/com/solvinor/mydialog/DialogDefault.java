/*
 * Shows a titled alert built on the context held by Volley_util, appending the given text to a
 * fixed string resource. The shared static listener handles its single positive button.
 */
package com.solvinor.mydialog;

import android.app.AlertDialog;

import com.solvinor.business.R;
import com.solvinor.volley_resquestqueue.Volley_util;

public class DialogDefault {
	/**
	 * Read at the moment intDialog runs, so assign it before each call that needs a different
	 * handler.
	 */
	public static Dialog_positon_interface dialog_position_interface;
	
	/**
	 * 利用AlertDialog实现原生态的对话框;
	 * 用户点击确定按钮后回调dialog_position_interface
	 */
	public static void intDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(Volley_util.getContext());
        builder.setTitle(R.string.app_tip);
        builder.setMessage(Volley_util.getContext().getString(R.string.pay_result_callback_msg)+msg);
        builder.setPositiveButton("确定",dialog_position_interface);
        builder.show();

	}
}
