/*
 * Opens the "url" extra in a WebView with JavaScript enabled, beneath a top bar with a back
 * control.
 */
package com.solvinor.medicinui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvinor.business.R;

/**
 * 打开其他网站的链接（"url"），顶部的返回关闭界面
 */
public class TopBar_line_web extends Activity {
	WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_bar_line_web);
		// The back control closes the screen outright; it does not step back through the page
		// history.
		findViewById(R.id.top_bar_line_web_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.top_bar_line_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Keeps clicked links loading in this WebView rather than in another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
