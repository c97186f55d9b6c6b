/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * the external one as well. Sizes are a recursive byte sum, formatted by getFormatSize.
 */
package com.solvinor.medicinui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算与清除应用的缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Removes children depth-first and stops at the first failure, then deletes the directory
	 * itself. A null directory counts as success, and so does one that no longer exists.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			for (String child : dir.list()) {
				if (!deleteDir(new File(dir, child))) {
					return false;
				}
			}
		}
		return dir == null || dir.delete() || !dir.exists();
	}

	public static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] fileList = file.listFiles();
		// listFiles gives null for a plain file, so a file argument returns its own length.
		if (fileList == null) {
			return file.length();
		}
		for (File f : fileList) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 格式化单位：Byte、KB、MB、GB，保留两位小数
	 */
	public static String getFormatSize(double size) {
		String[] units = { "Byte", "KB", "MB", "GB" };
		int i = 0;
		// Divides by 1024 until the value is below 1024 or the unit is GB: 1536 gives 1.50KB,
		// while 500 gives 500Byte with no decimals.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		if (i == 0) {
			return (long) size + units[0];
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
