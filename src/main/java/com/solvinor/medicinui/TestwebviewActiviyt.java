/*
 * Shows the page named by the "url" extra in a WebView with JavaScript enabled.
 */
package com.solvinor.medicinui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvinor.business.R;

/**
 * 商品详情页面（"url"）
 */
public class TestwebviewActiviyt extends Activity {
	WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testwebview_activiyt);
		webview = (WebView) findViewById(R.id.acitviyt1_webivew);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
