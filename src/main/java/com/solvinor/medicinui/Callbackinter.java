/*
 * Declares fourteen void callbacks. ClipPictureActivity uses refresh on Medicine_frame, passing a
 * javascript: URL that calls a page function with the server's answer.
 */
package com.solvinor.medicinui;

/**
 * 页面通过 JavaScriptObject 调用的回调，由 Medicine_frame 和各个 tab fragment 实现
 */
public interface Callbackinter {
	void fun1(int cartnum);

	void visiable_bottom_bar(boolean flag);

	void inttabimage(int flag);

	void defaul_tab_image1(int flag);

	void clean_cache(boolean flag);

	void refresh(String url);

	void mywx_pay_api(String url);

	void mywx_beanorder_api(String url);

	void webview_goback();

	void change_topbar_color(String color);

	void visible_top_bar(boolean flag);

	void change_background_light(float precent);

	void choose_up_load_way();

	void index_Btn_visible(boolean flag);
}
