/*
 * Builds a dialog with no title whose body is inflated from a layout holding two text inputs and
 * three buttons. The constructor inflates the layout and caches the views in fields. Callers then
 * read the inputs through the getters and attach their own click handlers to the OK and cancel
 * buttons.
 */
package com.solvinor.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.solvinor.business.R;

public class MyDialog extends Dialog {
	Button btn_cancel;
	Button btn_ok;
	Button btn_getyanzhema;
	EditText dt_telephoto;
	EditText dt_yanzhengma;
	
	public MyDialog(Context context) {
		super(context);
		// 必须在设置内容之前请求窗口特性
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setdialog();
	}

	/**
	 * Inflates with a null parent and looks up each child by id; a field stays null if its id is
	 * missing from the layout.
	 */
	void setdialog() {
		View mView=LayoutInflater.from(getContext()).inflate(R.layout.dialog, null);
		//找到相应的控件
		btn_cancel = (Button)mView.findViewById(R.id.btn_cancel);
		btn_ok = (Button)mView.findViewById(R.id.btn_ok);
		btn_getyanzhema=(Button) mView.findViewById(R.id.btn_yanzhengma);
		dt_telephoto=(EditText)mView.findViewById(R.id.dt_tel);
		dt_yanzhengma=(EditText)mView.findViewById(R.id.dt_yanzhengma);
		//set it to the dialog.
		super.setContentView(mView);
	}
	/**
	 *获取输入电话控件
	 */
	public View get_tel_Eidtext(){
		return dt_telephoto;
	}
	/**
	 *获取输入验证码控件
	 */
	public View get_yanzhengma_Eidtext(){
		return dt_yanzhengma;
	}
	/**
	 * 设置确定按钮回调函数
	 * @param onclick
	 */
	public void setoklisten(View. OnClickListener onclick){
		btn_ok.setOnClickListener(onclick);
	}
	/**
	 * 设置取消按钮回调函数
	 * @param onclick
	 */
	public void setcancellisten(View. OnClickListener onclick){
		btn_cancel.setOnClickListener(onclick);
	}
}
