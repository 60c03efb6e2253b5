/*
 * Returns the current display size in pixels from the resources' DisplayMetrics as a two-element
 * array, width first.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 手势密码用到的系统信息
 */
public class SystemUtils {

	/** 屏幕宽高（像素）：[0] 宽，[1] 高 */
	public static int[] getScreenDispaly(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
