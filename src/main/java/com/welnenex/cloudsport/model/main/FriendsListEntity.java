/*
 * Wraps a list of string-to-string maps behind a getter and setter, storing the list reference as
 * given.
 */
package com.welnenex.cloudsport.model.main;

import java.util.List;
import java.util.Map;

/**
 * 类描述：返回好友列表
 */
public class FriendsListEntity {
	private List<Map<String, String>> friendList;

	public List<Map<String, String>> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<Map<String, String>> friendList) {
		this.friendList = friendList;
	}

	
	


	

}
