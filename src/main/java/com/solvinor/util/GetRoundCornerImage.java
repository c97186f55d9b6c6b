/*
 * Draws a rounded rectangle as a mask, then draws the bitmap with SRC_IN, so only pixels inside
 * the shape remain and the rest stay transparent.
 */
package com.solvinor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 生成圆角图片（头像）
 */
public class GetRoundCornerImage {
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The radius is half the shorter side: 100×100 gives a circle of radius 50, and 200×100
		// gives a pill shape.
		float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// Set only after the mask is drawn, so the mask itself is painted normally.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
