/*
 * Declares one callback, fun, which receives an array of ImageViews.
 */
package com.solvinor.index_viewpageradapter;

import android.widget.ImageView;

public interface changetipsimage {
	void fun(ImageView[] tips);
}
