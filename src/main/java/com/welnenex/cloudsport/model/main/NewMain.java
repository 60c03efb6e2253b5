/*
 * Gathers four pieces of data as public fields, one user-info map and three lists of string maps,
 * each written by a setter and read straight from the field.
 */
package com.welnenex.cloudsport.model.main;

import java.util.List;
import java.util.Map;

/**
 * 类描述：首页新数据类
 */
public class NewMain {
	public Map<String, String> userInfo;
	public List<Map<String, String>> homeFocusEntityList;
	public List<Map<String, String>> rankList;
	public List<Map<String, String>> featureList;
	/**
	 * Keeps the caller's map reference, so entries changed afterwards show up here.
	 */
	public void setUserInfo(Map<String, String> userInfo) {
		this.userInfo = userInfo;
	}
	public void setHomeFocusEntityList(List<Map<String, String>> homeFocusEntityList) {
		this.homeFocusEntityList = homeFocusEntityList;
	}
	public void setRankList(List<Map<String, String>> rankList) {
		this.rankList = rankList;
	}
	public void setFeatureList(List<Map<String, String>> featureList) {
		this.featureList = featureList;
	}
	
	
}
