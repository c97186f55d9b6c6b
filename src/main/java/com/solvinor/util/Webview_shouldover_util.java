/*
 * Decides which WebView link clicks the app handles itself. myshouldOverrideUrlLoading maps the
 * shop's cart, home, friends and user-centre addresses to a Medicine_frame launch carrying a
 * bundle with a page and a tab index. It returns true so the WebView stops loading, and false for
 * anything else. is_shop_host checks whether a link's host matches the shop's host or one of the
 * given pages' hosts.
 */
package com.solvinor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.solvinor.medicinui.Medicine_frame;

/**
 * 这两个WebViewClient都需要的
 * 用来实现跳转到正确的页面
 *
 */
public class Webview_shouldover_util {

	/**
	 * 用来实现超文本的跳转
	 * 这里需要跳转的有：购物车，首页，好友，个人中心
	 * @param view
	 * @param url
	 * @param context
	 */
	public static boolean myshouldOverrideUrlLoading(WebView view, String url,Context context) {
		// Stays false unless a branch below launches Medicine_frame; false tells the WebView to
		// load the URL itself.
		boolean parse=false;
		//在这里如果不能解析就return false，让WebView自已解析，不然就return true,在操作中进行加载页面
		if(url.contains("http://www.store.example/index.php/WebApp/Cart/toCart.html")){//购物车的超链接
			Intent it = new Intent();
        	it.setClass(context, Medicine_frame.class);
        	//传递数据到medicine_frame界面
        	Bundle mybundle = new Bundle();
			mybundle.putString("url", url);
			mybundle.putString("js", "");
			mybundle.putInt("tab",3);
			Toast.makeText(context, "购物车的地址："+url, Toast.LENGTH_LONG).show();
			it.putExtra("mybundle", mybundle);
			Log.e("TAG", "test1-should-cart:"+url);
        	context.startActivity(it);
			parse=true;			
		}else if(url.equals("http://www.store.example") ||
				url.equals("http://www.store.example/index.php/WebApp/Index/index.html")){//跳转到首页
			// Only the exact home addresses match. This branch also finishes the current activity,
			// so the context must be an Activity.
			Intent it = new Intent();
        	it.setClass(context, Medicine_frame.class);
        	Bundle mybundle = null;
        	it.putExtra("mybundle", mybundle);
			((Activity)context).finish();
			context.startActivity(it);
			parse=true;
		}else if(url.contains("http://www.store.example/index.php/WebApp/Friends")){
			Intent it = new Intent();
        	it.setClass(context, Medicine_frame.class);
        	Bundle bundle = new Bundle();
			// Friends links open a bundled asset page on tab 2 rather than the clicked URL.
			bundle.putString("url", "file:///android_asset/friend.html");
			bundle.putString("js", "");
			bundle.putInt("tab",2);
			it.putExtra("mybundle", bundle);
        	context.startActivity(it);
			parse=true;
		}
		else if(url.contains("http://www.store.example/index.php/WebApp/Users/index.html")){
			Intent it = new Intent();
        	it.setClass(context, Medicine_frame.class);
        	Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("js", "");
			bundle.putInt("tab",4);
			it.putExtra("mybundle", bundle);
        	context.startActivity(it);
			parse=true;
		}
		return parse;
		
	}

	/**
	 * url 的主机是不是商城的（www.shop.example、Global_util.domain），或者 pages 中某个网页的主机。
	 * 比的是整个主机名，不是前缀：别的网站的网页不在带 myapp 接口的 WebView 里打开
	 */
	public static boolean is_shop_host(String url, String... pages) {
		// Links without a host give null, which the string comparisons on the next line reject.
		String host = Uri.parse(url).getHost();
		if ("www.shop.example".equals(host) || Uri.parse(Global_util.domain).getHost().equals(host)) {
			return true;
		}
		// When no pages are passed, only the two fixed hosts are accepted.
		for (String page : pages) {
			if (Uri.parse(page).getHost().equals(host)) {
				return true;
			}
		}
		return false;
	}
}
