/*
 * On each content change it queries the SMS provider and copies the first returned row into a
 * MessageBean. It posts that bean to the handler only if the sender address contains one fixed
 * number. The same handler is the observer's callback handler and the receiver of the posted
 * message, so results arrive on that handler's thread.
 */
package com.welnenex.cloudsport.activity.login;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.welnenex.cloudsport.model.login.MessageBean;
import com.welnenex.cloudsport.model.login.SMS;

/**
 * 解析短信的类
 */
public class SMSObserver extends ContentObserver {

	private static final String[] PROJECTION = new String[] { "_ID", "type", "address", "body", "date",
			"thread_id", "read", "protocol" };

	/**
	 * Each index is the position of its column in PROJECTION; if PROJECTION is reordered, these
	 * must follow.
	 */
	private static final int COLUMN_INDEX_ID = 0;
	private static final int COLUMN_INDEX_TYPE = 1;
	private static final int COLUMN_INDEX_PHONE = 2;
	private static final int COLUMN_INDEX_BODY = 3;
	private static final int COLUMN_INDEX_PROTOCOL = 7;

	public static final String TAG = "SMSObserver";
	private ContentResolver mResolver;
	private Handler mHandler;

	public SMSObserver(ContentResolver resolver, Handler handler) {
		super(handler);
		mResolver = resolver;
		mHandler = handler;
	}

	@Override
	public void onChange(boolean change) {
		super.onChange(change);
		Cursor c = mResolver.query(SMS.CONTENT_URI, PROJECTION, null, null, null);
		// Only the first row is read; an empty result posts nothing, and the cursor is still
		// closed.
		if (c.moveToFirst()) {
			c.getColumnNames();
			int id = c.getInt(COLUMN_INDEX_ID);
			int msgType = c.getInt(COLUMN_INDEX_TYPE);
			String phone = c.getString(COLUMN_INDEX_PHONE);
			String body = c.getString(COLUMN_INDEX_BODY);
			int protocol = c.getInt(COLUMN_INDEX_PROTOCOL);
			MessageBean messageBean = new MessageBean();
			messageBean.setId(id);
			messageBean.setType(msgType);
			messageBean.setPhone(phone);
			messageBean.setBody(body);
			messageBean.setProtocol(protocol);
			if(messageBean.getPhone().contains("02555501234") ){
				// The message's what stays 0, so the receiver finds the bean in obj.
				Message msg = new Message();
				msg.obj = messageBean;
				mHandler.sendMessage(msg);
			}
		}
		c.close();
	}
}
