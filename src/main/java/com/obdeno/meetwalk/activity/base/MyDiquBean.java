/*
 * Serializable holder for a code, a name and a list of child items of its own type, forming a tree
 * readable only through getters.
 */
package com.obdeno.meetwalk.activity.base;

import java.io.Serializable;
import java.util.List;

/**
 * 地区（省、市、区），districtProList 为下级地区
 */
public class MyDiquBean implements Serializable {

	private String code;
	private String name;
	/**
	 * Nothing here initialises the list, so it stays null unless filled from outside.
	 */
	private List<MyDiquBean> districtProList;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<MyDiquBean> getDistrictProList() {
		return districtProList;
	}

}
