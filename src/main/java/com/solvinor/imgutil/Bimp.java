/*
 * Shared list of picked pictures, filled by AlbumActivity and emptied by ClipPictureActivity.
 */
package com.solvinor.imgutil;

import java.util.ArrayList;

public class Bimp {
	/**
	 * 已选择的图片
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
