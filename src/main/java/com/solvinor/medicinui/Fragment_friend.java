/*
 * Shows the bundled friend page in a WebView whose settings and clients come from the host
 * activity, and reloads that page each time the fragment is shown again. Callback methods forward
 * to the host through intactivity. webview_goback, fragment_back and fragment_url act on the local
 * WebView, stepping back through history and showing the exit prompt on the first page.
 */
package com.solvinor.medicinui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvinor.business.R;
import com.solvinor.interfaces.Fragment_interface;
import com.solvinor.interfaces.Onclick_interface;
import com.solvinor.util.webvive_goback_util;

public class Fragment_friend extends Fragment implements Callbackinter,Fragment_interface {
	WebView webview;
	View view;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragmen_friend, container, false);
		webview = (WebView) view.findViewById(R.id.fragment_friend_webview);
		// Configuration has to come before loadUrl; if the host does not implement
		// Onclick_interface, the WebView keeps its default settings and clients.
		config_webview(webview);
		webview.loadUrl("file:///android_asset/friend.html");
		return view;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Each time the fragment is shown again, the asset page is reloaded and any navigation
			// inside the WebView is discarded.
			webview.loadUrl("file:///android_asset/friend.html");
		}
	}

	

	public void config_webview(WebView webview) {
		if(getActivity()instanceof Onclick_interface){
			((Onclick_interface) getActivity()).interface_set_webview(webview);
		}
		
	}
	/**
	 * 返回宿主activity上的回调接口
	 * @return
	 */
	public Callbackinter intactivity(){
		// Throws a ClassCastException if the host does not implement Callbackinter, and returns
		// null when the fragment is detached, so the forwarding methods then throw.
		return ((Callbackinter)getActivity());
	}
	@Override
	public void fun1(int count) {
		intactivity().fun1(count);
	}
	@Override
	public void visiable_bottom_bar(boolean flag) {
		intactivity().visiable_bottom_bar(flag);
	}
	@Override
	public void inttabimage(int i) {
		intactivity().inttabimage(i);
	}
	@Override
	public void defaul_tab_image1(int i) {
		intactivity().defaul_tab_image1(i);
	}
	@Override
	public void clean_cache(boolean flag) {
		intactivity().clean_cache(flag);
	}
	@Override
	public void refresh(String url) {
		intactivity().refresh(url);
	}
	@Override
	public void mywx_pay_api(String url) {
		intactivity().mywx_pay_api(url);
	}
	@Override
	public void mywx_beanorder_api(String url) {
		intactivity().mywx_beanorder_api(url);
	}
	@Override
	public void webview_goback() {
		Log.e("TAG", "friend-webview_goback()被调用");
		if (webview.canGoBack()) {
			// 返回上一页面
			webview.goBack();
		} else {
			Log.e("TAG", "webview_goback()被调用");
			webvive_goback_util.showAlertDialog(null,this.getActivity());
		}
	}

	@Override
	public void change_topbar_color(String color) {
		intactivity().change_topbar_color(color);
	}
	/**
	 * Ignored here, while change_topbar_color is forwarded to the host.
	 */
	@Override
	public void visible_top_bar(boolean flag) {
		
	}
	@Override
	public void change_background_light(float precent) {
		intactivity().change_background_light(precent);
	}
	@Override
	public void choose_up_load_way() {
		intactivity().choose_up_load_way();
	}
	@Override
	public void fragment_url(String url) {
		// There is no null check, so calling this before onCreateView throws.
		webview.loadUrl(url);
	}
	@Override
	public void fragment_back() {
		// On the first page the exit prompt is shown instead of going back.
		if (webview.canGoBack()) {
			Log.e("TAG", "friend_webview_goback()");
			webview.goBack();
		} else {
			webvive_goback_util.showAlertDialog(null,getActivity());
		}
	}
	@Override
	public void index_Btn_visible(boolean flag) {
		intactivity().index_Btn_visible(flag);
	}
}
