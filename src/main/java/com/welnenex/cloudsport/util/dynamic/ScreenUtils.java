/*
 * Stores the screen width and height from the activity's default display in static fields. Both
 * read 0 until initScreen runs, and an SDCardImageLoader built with 0 decodes without downscaling.
 */
package com.welnenex.cloudsport.util.dynamic;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（initScreen 后可读）
 */
public class ScreenUtils {

	private static int screenW;
	private static int screenH;

	public static void initScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
