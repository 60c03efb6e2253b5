/*
 * Groups four independently set lists, of HomeFocusEntity, SportEntityList, ShowFocusList and
 * FeatureInfo items, into one object. Each list is stored and returned by reference, and any list
 * that is never set stays null.
 */
package com.welnenex.cloudsport.model.find;

import com.welnenex.cloudsport.model.base.BaseModel;
import com.welnenex.cloudsport.model.yue.SportEntityList;

import java.util.List;

public class QueryHomeFocusList extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	private List<HomeFocusEntity> homeFocusEntityList;//轮播图
	/**
	 * The element type comes from the yue package; only the list reference is held here.
	 */
	private List<SportEntityList> sportEntityList;
	private List<ShowFocusList> showFocusList;//焦点图
	private List<FeatureInfo> featureList;//首页特色功能
	


	public List<SportEntityList> getSportEntityList() {
		return sportEntityList;
	}

	/**
	 * Replaces the whole list, since there is no per-item add, so callers build the list first and
	 * then pass it in.
	 */
	public void setSportEntityList(List<SportEntityList> sportEntityList) {
		this.sportEntityList = sportEntityList;
	}

	public List<ShowFocusList> getShowFocusList() {
		return showFocusList;
	}

	public void setShowFocusList(List<ShowFocusList> showFocusList) {
		this.showFocusList = showFocusList;
	}

	public List<HomeFocusEntity> getHomeFocusEntityList() {
		return homeFocusEntityList;
	}

	public void setHomeFocusEntityList(List<HomeFocusEntity> homeFocusEntityList) {
		this.homeFocusEntityList = homeFocusEntityList;
	}

	public List<FeatureInfo> getFeatureList() {
		return featureList;
	}

	public void setFeatureList(List<FeatureInfo> featureList) {
		this.featureList = featureList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	




}
