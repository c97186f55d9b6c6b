/*
 * Reads and writes private SharedPreferences files by name. The writer stores the user, pwd and
 * cookie strings plus a true "flag" under fixed keys.
 */
package com.solvinor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferences_Util {
	/*
	 * 读sharepreference的数据函数。。
	 */
	public static SharedPreferences read_sharepreferences(Context context,String sp_name){
		// Returns the named store even when nothing has been written yet; reads from it then fall
		// back to their defaults.
		return context.getSharedPreferences(sp_name,
		Context.MODE_PRIVATE);
		
	}
	/*
	 * 写sharepreference的数据函数
	 */
	public static void creat_sharepreference(Context context,String share_name,String user,String pwd,String cookie ){
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
                share_name, Context.MODE_PRIVATE); // 实例化SharedPreferences对象
        SharedPreferences.Editor mEditor = sharedPreferences.edit(); // 实例化SharedPreferences.Editor对象
        mEditor.putString("user", user); // 用putString的方法保存数据//以键值对的方式存值
        mEditor.putString("pwd", pwd);
        mEditor.putString("cookie", cookie);
        mEditor.putBoolean("flag", true);
        // commit writes synchronously and returns whether it succeeded; that result is discarded
        // here.
        mEditor.commit(); // 提交当前数据
}
}
