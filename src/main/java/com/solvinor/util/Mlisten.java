/*
 * Routes clicks from the camera and gallery entries of the pop-up to the matching callback of the
 * supplied interface. Clicks on views with any other id are ignored.
 */
package com.solvinor.util;

import android.content.Context;
import android.view.View;

import com.solvinor.business.R;
import com.solvinor.interfaces.Init_interface_camer_gallery;

class Mlisten implements View.OnClickListener
{

	Context context;
	Init_interface_camer_gallery myinterface ;
	/**
	 *初始化监听函数
	 *@Param context:上下文
	 *@param myinterface:相机/相册点击的回调接口
	 */
	public Mlisten(Context context,Init_interface_camer_gallery myinterface){
		this.context=context;
		this.myinterface=myinterface;
	}

	@Override
	public void onClick(View v)
	{
		// Matches on view id, so one listener instance can serve both entries.
		switch (v.getId())
		{
		case R.id.pop_window_tv_camera:
			myinterface.On_camera_onclick();
			break;
		case R.id.pop_window_tv_gallery:
			myinterface.On_gallery_onclick();
			break;
		}
	}

};
