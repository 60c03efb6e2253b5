/*
 * Reports whether the connectivity service has an active network that is connected. A missing
 * service or no active network gives false, and checkNetwork just delegates to this check.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	/** 当前有已连接的网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 检查网络是否可用 */
	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context);
	}
}
