/*
 * Reads a picture from a local path and writes one as a PNG.
 */
package com.solvinor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片在本地的保存和读取
 */
public class Bitmap_util {
	/**
	 * 读取本地图片，文件不存在时返回 null
	 */
	public static Bitmap getDiskBitmap(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 以 PNG 格式保存图片到 dir/name
	 */
	public static void saveBitmap(String dir, Bitmap bitmap, String name) throws IOException {
		File folder = new File(dir);
		// The mkdirs result is not checked; if the folder is still missing, opening the stream
		// throws the IOException.
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// The stream is closed even when compress or flush throws.
			out.close();
		}
	}
}
