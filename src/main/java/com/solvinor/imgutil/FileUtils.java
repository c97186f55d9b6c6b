/*
 * Writes the bitmap as picName plus ".png" into Global_util.load_pic_save_path through
 * Bitmap_util.saveBitmap. It returns the absolute path, or prints the trace and returns null when
 * writing fails.
 */
package com.solvinor.imgutil;

import android.graphics.Bitmap;

import com.solvinor.util.Bitmap_util;
import com.solvinor.util.Global_util;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * 把拍到的照片保存到本机头像目录，返回文件路径，失败返回 null
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		File file = new File(Global_util.load_pic_save_path, picName + ".png");
		try {
			Bitmap_util.saveBitmap(file.getParent(), bm, file.getName());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
