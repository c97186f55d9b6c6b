/*
 * Wraps View.postOnAnimation, an API level 16 call, so callers can run a Runnable on the next
 * animation frame.
 */
package com.solvinor.imgzoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public SDK16() {

	}

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
