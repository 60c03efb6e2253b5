/*
 * Holds recommended entries as a list of string-to-string maps. The keys are whatever the data
 * source supplies, and Map.get returns null for a missing key.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.util.List;
import java.util.Map;

public class RecommendFriendsList {
	/**推荐好友列表**/
	private List<Map<String, String>> recStrangerList;

	public List<Map<String, String>> getRecStrangerList() {
		return recStrangerList;
	}

	public void setRecStrangerList(List<Map<String, String>> recStrangerList) {
		this.recStrangerList = recStrangerList;
	}
	
	
}
