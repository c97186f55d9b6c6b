/*
 * Builds and shows a pop-up at the bottom of the screen with camera and gallery entries.
 * cofigPopupWindow inflates the layout, attaches an Mlisten that forwards taps to the supplied
 * callbacks, and stores the window and the activity's decor view in static fields. showPopupWindow
 * then shows that stored window against the stored view. Configuration must therefore happen
 * first, and the latest configuration wins.
 */
package com.solvinor.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvinor.business.R;
import com.solvinor.interfaces.Init_interface_camer_gallery;

/**
 * 这个是实现类似QQ分享对话框的工具类
 * @Params context: 上下文
 * @Params main_layout:分享的对象所在的界面
 *
 */
public class Share_util {
	/**
	 * 分享弹出窗口
	 */
	public static PopupWindow popupWindow;
	/**
	 * 弹出窗口依附的根视图
	 */
	public static View rootview;
	/**
	 * 获取上下文
	 */
	public static Context mContext;
	/*
	 * 利用popupwindow实现类似QQ的分享界面这里提供部分功能
	 */
	public static void cofigPopupWindow(Context context,int main_layout,Init_interface_camer_gallery Init_interface) {
		Share_util.mContext = context;
		// 利用layoutInflater获得View
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window, null);

		// 设置按钮监听listen-->这个是实现设置监听的代码放到一个全局变量，提供给调用的界面
		Mlisten mylisten=new Mlisten(context,Init_interface);

		TextView tv_camera = (TextView) contentView.findViewById(R.id.pop_window_tv_camera);
		TextView tv_gallery = (TextView) contentView.findViewById(R.id.pop_window_tv_gallery);
		tv_camera.setOnClickListener(mylisten);
		tv_gallery.setOnClickListener(mylisten);
		// 设置好参数之后再show
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("PopupTouch", "onTouch : ");
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		
		// With a background set, taps outside this focusable window dismiss it; the interceptor
		// above returns false, so those touches still reach the window.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));

		// The context must be an Activity because of this cast; its decor view becomes the anchor
		// for showAtLocation.
		rootview = ((Activity) context).getWindow().getDecorView();
	}

	/**
	 * Call only after cofigPopupWindow; Gravity.BOTTOM with offsets 0,0 places the window flush at
	 * the bottom of the anchor's window.
	 */
	public static void showPopupWindow() {
		// 得到当前activity的rootview，有了它才能调用这个方法。
		popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

}
