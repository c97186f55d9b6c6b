/*
 * Forwards only openFileChooser to the wrapped client; the one-argument form passes an empty
 * accept type and capture. Every other callback keeps WebChromeClient's default behaviour.
 */
package com.solvinor.medicinui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 包装一个 WebChromeClient，提供各版本的文件选择器入口给 tab 重写
 */
public class TestWebChromeClient extends WebChromeClient {
	private WebChromeClient mWrappedClient;

	public TestWebChromeClient(WebChromeClient wrappedClient) {
		mWrappedClient = wrappedClient;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		openFileChooser(uploadMsg, "", "");
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		mWrappedClient.openFileChooser(uploadMsg, acceptType, capture);
	}
}
