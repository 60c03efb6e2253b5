/*
 * Posts system-message notifications that open SysMessageActivity when tapped. The constructor
 * looks up the platform NotificationManager and registers the "sys_msg" channel.
 * ShowSysMessageNotification then assigns that channel to each notification it posts, so an
 * instance must exist before anything is shown.
 */
package com.welnenex.cloudsport.activity.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageActivity;

public class MyNotificationManager {
	NotificationManager nm;
	private Context mContext;
	
	public MyNotificationManager(Context context) {
		mContext = context;
		nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
		// Registering an existing channel ID again does not create a second channel, so
		// constructing several managers still leaves one "sys_msg" channel.
		nm.createNotificationChannel(new NotificationChannel("sys_msg", mContext.getText(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
	}
	
	 public void ShowSysMessageNotification(String textStr) {
	        CharSequence contentTitle = mContext.getText(R.string.app_name);
	        Notification notification = new Notification(R.drawable.icon_app, null, System.currentTimeMillis());
	        notification.flags |= Notification.FLAG_AUTO_CANCEL; //自动销毁
	        Intent notificationIntent = new Intent();
	        notificationIntent.setComponent(new ComponentName(mContext, SysMessageActivity.class));
	        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
	        // recoverBuilder turns the legacy Notification, with its icon, timestamp and
	        // auto-cancel flag, into a builder so the title, text, tap intent and channel can be
	        // added.
	        notification = Notification.Builder.recoverBuilder(mContext, notification).setContentTitle(contentTitle).setContentText(textStr).setContentIntent(contentItent).setChannelId("sys_msg").build();
	        // The fixed ID 1001 means each new message replaces the one already shown instead of
	        // stacking.
	        nm.notify(1001, notification);
	    }
}
