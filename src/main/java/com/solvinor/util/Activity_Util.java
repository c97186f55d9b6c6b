/*
 * Static holder for one shared Context: getContext returns the last value set, or null before any
 * set.
 */
package com.solvinor.util;

import android.content.Context;

public class Activity_Util {
	public static Context context=null;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		Activity_Util.context = context;
	}
	
	

}
