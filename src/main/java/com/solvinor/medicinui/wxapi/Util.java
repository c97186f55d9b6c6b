/*
 * Encodes a bitmap as PNG bytes. Recycling happens only after encoding, and when needRecycle is
 * true the bitmap must not be used afterwards.
 */
package com.solvinor.medicinui.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	/**
	 * 把分享的缩略图转为字节，needRecycle 为 true 时回收原图
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
