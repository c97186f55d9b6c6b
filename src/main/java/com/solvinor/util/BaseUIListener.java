/*
 * Reports each outcome of a Tencent SDK call as a short toast: success, failure with the error's
 * message appended, or cancel. The response object is not read.
 */
package com.solvinor.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 调用的结果回调，告诉用户结果
 */
public class BaseUIListener implements IUiListener {
	private Context mContext;

	public BaseUIListener(Context context) {
		mContext = context;
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(mContext, "分享失败：" + e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
	}
}
