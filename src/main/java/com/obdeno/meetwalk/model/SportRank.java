/*
 * Serializable ranking holder: a string mileage, a list of rank items, rankList mapping a key to
 * its list of entries, myrankList mapping a key to a list of strings, and innerList. Fields are
 * public, with setters but no getters.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 
 * 步战榜
 * 
 */
public class SportRank implements Serializable {

	public String mymileAge = null;
	// 项目
	public List<Map<String, String>> rankItemList = null;
	// 所有参与排行的列表
	public Map<String, List<Map<String, String>>> rankList = null;
	// 我的排行
	public Map<String, List<String>> myrankList = null;
	// 关注人
	public List<Map<String, String>> innerList = null;

	/**
	 * This setter fills innerList, so code that populates the object by setter name must use
	 * setReturnValue for that field.
	 */
	public void setReturnValue(List<Map<String, String>> innerList) {
		this.innerList = innerList;
	}

	public void setMymileAge(String mymileAge) {
		this.mymileAge = mymileAge;
	}

	public void setRankItemList(List<Map<String, String>> rankItemList) {
		this.rankItemList = rankItemList;
	}

	public void setRankList(Map<String, List<Map<String, String>>> rankList) {
		this.rankList = rankList;
	}

	public void setMyrankList(Map<String, List<String>> myrankList) {
		this.myrankList = myrankList;
	}
}
