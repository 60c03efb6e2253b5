/*
 * Search response holding one string-keyed map per found user, later converted into FriendModel
 * objects.
 */
package com.hyphenate.chatuidemo;

import java.util.List;
import java.util.Map;

public class FriendModelList {

	private List<Map<String ,String>> friendList;

	public List<Map<String, String>> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<Map<String, String>> friendList) {
		this.friendList = friendList;
	}

}
