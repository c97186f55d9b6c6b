/*
 * Dims or restores a whole activity window by setting the alpha in its window attributes. The
 * context passed in must be an Activity, because both methods cast it.
 */
package com.solvinor.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 一个工具类改变界面的背景透明度
 *
 */
public class Change_background_light_Util{
	/**
	 * 这里的float值1.0f:未改变色彩前的值  
	 * @param act_context
	 * @param colour_value
	 */
    public static void change_light(Context act_context,float colour_value){
    WindowManager.LayoutParams lp = ((Activity) act_context).getWindow().getAttributes();  
    lp.alpha = colour_value; // 0.0-1.0  
    ((Activity) act_context).getWindow().setAttributes(lp);  
}
    /**
     * Sets alpha back to 1.0, fully opaque, undoing any earlier change_light call.
     */
    public static void restore(Context act_context){
   	 WindowManager.LayoutParams lp = ((Activity) act_context).getWindow().getAttributes();  
     lp.alpha = 1.0f; // 0.0-1.0  
     ((Activity) act_context).getWindow().setAttributes(lp);
   }
}
