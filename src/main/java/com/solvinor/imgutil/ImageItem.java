/*
 * Holds one picked picture's file path and decoded bitmap; AlbumActivity sets both before adding
 * the item to Bimp.tempSelectBitmap.
 */
package com.solvinor.imgutil;

import android.graphics.Bitmap;

/**
 * 选中的一张图片：本地路径和图片
 */
public class ImageItem {
	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
