/*
 * Holds the current logged-in user in a shared static field, and offers static helpers for the app
 * version name, screen size in pixels and device model.
 */
package com.welnenex.cloudsport.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welnenex.cloudsport.model.login.LoginEntity;

/**
 * 当前会话：登录用户与设备信息
 */
public class BodyBuildingUtil {

	/** 当前登录用户，未登录为 null */
	public static LoginEntity mLoginEntity;

	/** 应用版本名 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the version is returned as an empty string instead
			// of throwing an exception.
			return "";
		}
	}

	/** 屏幕宽（像素） */
	public static int getScreen_With(Activity activity) {
		return metrics(activity).widthPixels;
	}

	/** 屏幕高（像素） */
	public static int getScreen_Height(Activity activity) {
		return metrics(activity).heightPixels;
	}

	/** 手机型号 */
	public static String getDevModuleID(Context context) {
		// The model is never returned as null; a missing value becomes an empty string.
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills in the metrics of the activity's default display. Width and height therefore
		// depend on the current orientation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
