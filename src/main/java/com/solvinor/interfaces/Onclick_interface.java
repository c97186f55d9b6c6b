/*
 * Implemented by the host activity; webvive_goback_util calls showAlertDialog on an activity only
 * when it implements this interface.
 */
package com.solvinor.interfaces;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * fragment 回调宿主 activity 的接口
 */
public interface Onclick_interface {
	void showAlertDialog(View view);

	void on_successful_login(JSONObject json);

	void on_personal_logout();

	void on_detail_cart();

	void interface_set_webview(WebView webview);
}
