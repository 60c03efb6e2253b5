/*
 * Static helper that obtains the system NotificationManager from the Context it is given.
 */
package com.mimetra.rtring_c.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationPromptHelper {

	public static void cancalAllNotification(Context context) {
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
