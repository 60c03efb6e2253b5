/*
 * Keeps the chat session state for the whole process in one lazily created object: the current
 * user name, an in-memory contact map and a profile manager. init must run first, because it
 * stores the application context and registers a listener with the IM client. That listener turns
 * each incoming message into a system-message record, saves it to the local database and shows a
 * notification. logout clears the contacts, closes the per-user chat database and drops the user
 * name, then asks the IM client to log out.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.welnenex.cloudsport.activity.notification.MyNotificationManager;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.SystemMessageBaen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天帮助类：当前用户名、好友列表、收到的系统消息、退出登录
 */
public class DemoHelper {
	/**
	 * Created on the first getInstance call; the method is synchronized so two first calls at once
	 * still build a single object.
	 */
	private static DemoHelper instance;
	private String username;
	private Map<String, String> contactList = new HashMap<String, String>();
	private UserProfileManager userProManager = new UserProfileManager();
	/**
	 * Null until init runs, and the message listener passes it on to the database and notification
	 * helpers.
	 */
	private Context appContext;
	/** 收到的消息作为系统消息存入本地库并通知 */
	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// Each message in the batch is handled on its own. An attribute the sender did not set
			// comes back as the given default, null, so the matching field stays null.
			for (EMMessage message : messages) {
				SystemMessageBaen msg = new SystemMessageBaen();
				msg.setMessage(message.getStringAttribute("message", null));
				msg.setFlag(message.getStringAttribute("flag", null));
				msg.setUserId(message.getStringAttribute("userId", null));
				msg.setUserName(message.getStringAttribute("userName", null));
				msg.setUserHead(message.getStringAttribute("userHead", null));
				msg.setShowdate(message.getStringAttribute("showdate", null));
				// The sender id comes from the message envelope rather than from an attribute, so
				// it is filled even when the attributes are missing.
				msg.setFromUserId(message.getFrom());
				// A new database manager and notification manager are built for each message. The
				// notification text is the "message" attribute read above.
				new DataBaseManager(appContext).insertSystemMessage(msg);
				new MyNotificationManager(appContext).ShowSysMessageNotification(msg.getMessage());
			}
		}
	};

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/** 应用启动时调用：注册消息监听 */
	public void init(Context context) {
		// Keeps the application context instead of the caller's, so the singleton does not hold on
		// to an Activity passed in.
		appContext = context.getApplicationContext();
		// From here on every received batch goes through messageListener, whichever screen is
		// open.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	public void setCurrentUserName(String username) {
		this.username = username;
	}

	public String getCurrentUserName() {
		return username;
	}

	/** 好友列表，key 为好友的 userId */
	public Map<String, String> getContactList() {
		// Returns the live map, not a copy, so changes by callers show up here and logout's clear
		// empties it for them too.
		return contactList;
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/** 退出聊天：清空好友、关闭本地库并退出 IM */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		contactList.clear();
		// Closing drops DemoDBManager's open helper. The next database call then names its file
		// from whatever user name is set by then, which keeps one user's messages out of the next
		// user's file.
		DemoDBManager.getInstance().closeDB();
		username = null;
		// The callback receives the result of the IM logout; the local state above is already
		// cleared whether that logout succeeds or fails.
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}

	/** 当前用户资料（昵称由 EMClient.updateCurrentUserNick 设置，这里无需再取） */
	public static class UserProfileManager {
		/**
		 * Empty body, so a call fetches nothing.
		 */
		public void asyncGetCurrentUserInfo() {
		}
	}
}
