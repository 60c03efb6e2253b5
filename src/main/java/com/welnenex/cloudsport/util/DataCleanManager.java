/*
 * Empties the app's internal cache directory depth-first, deleting each directory's contents
 * before the directory itself. The cache directory itself is kept, and failed deletions are
 * ignored.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

	/** 清除应用内部缓存（/data/data/包名/cache）中的内容 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
