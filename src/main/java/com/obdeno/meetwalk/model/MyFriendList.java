/*
 * Serializable wrapper around one list of string-to-string maps; the getter returns the same list
 * reference the setter stored, without copying.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MyFriendList implements Serializable {

	private List<Map<String, String>> myFriendList;

	public List<Map<String, String>> getMyFriendList() {
		return myFriendList;
	}

	public void setMyFriendList(
			List<Map<String, String>> MyFriendList) {
		this.myFriendList = MyFriendList;
	}
}
