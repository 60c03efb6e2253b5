package com.hyphenate.chatuidemo;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天帮助类：当前用户名、好友列表、退出登录
 */
public class DemoHelper {
	private static DemoHelper instance;
	private String username;
	private Map<String, String> contactList = new HashMap<String, String>();
	private UserProfileManager userProManager = new UserProfileManager();

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void setCurrentUserName(String username) {
		this.username = username;
	}

	public String getCurrentUserName() {
		return username;
	}

	/** 好友列表，key 为好友的 userId */
	public Map<String, String> getContactList() {
		return contactList;
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/** 退出聊天：清空好友并关闭本地库 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		contactList.clear();
		DemoDBManager.getInstance().closeDB();
		username = null;
		callback.onSuccess();
	}

	/** 当前用户资料（昵称由 EMClient.updateCurrentUserNick 设置，这里无需再取） */
	public static class UserProfileManager {
		public void asyncGetCurrentUserInfo() {
		}
	}
}
