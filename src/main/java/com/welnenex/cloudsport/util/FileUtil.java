/*
 * Makes sure a cloudsport folder exists under external storage and returns its absolute path. The
 * result of mkdirs is not checked.
 */
package com.welnenex.cloudsport.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/** 应用在存储卡上的目录（不存在时创建），返回其路径 */
	public static String getStorageDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cloudsport");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
