package com.welnenex.cloudsport.util.dynamic;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

/**
 * 相册工具
 */
public class Utility {

	/** 按扩展名判断是否图片文件 */
	public static boolean isImage(String fileName) {
		String name = fileName.toLowerCase(Locale.ROOT);
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp");
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
