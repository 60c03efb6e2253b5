/*
 * Serializable data holder for a hot-spot entry whose fields are plain strings or nested lists,
 * set and read only through getters and setters. The type nests inside itself through focusList,
 * newsList and list, so one instance can act as a container for child entries, while imgList holds
 * MyHotSpotImg items. No field is computed or checked here, and counts such as commentCount and
 * praiseCount stay as the strings that were set.
 */
package com.obdeno.meetwalk.activity.base;

import java.io.Serializable;
import java.util.List;

public class MyHotSpotList implements Serializable {

	private String commentCount;

	private String descr;

	private String entityId;

	private String entityOrgCode;
	
	
	/**
	 * Self-typed list, so a parent entry can carry further entries of the same shape; it stays
	 * null until setFocusList is called.
	 */
	private List<MyHotSpotList> focusList;
	
	private List<MyHotSpotList> newsList;
	
	private List<MyHotSpotImg> imgList;
	
	private String hotId;
	
	private String hotType;
	
	/**
	 * A general child list of the same type, separate from focusList and newsList; getList returns
	 * whatever reference was last set, and null by default.
	 */
	private List<MyHotSpotList> list;
	
	private String title;
	
	private String htmlUrl;
	
	private String praiseCount;
	
	private String showTime;

	public List<MyHotSpotList> getFocusList() {
		return focusList;
	}

	public void setFocusList(List<MyHotSpotList> focusList) {
		this.focusList = focusList;
	}

	public List<MyHotSpotList> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<MyHotSpotList> newsList) {
		this.newsList = newsList;
	}

	public String getHotId() {
		return hotId;
	}

	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * These two image URL fields sit below the methods above, but they are part of the same
	 * instance state as the fields at the top.
	 */
	private String imgBigUrl;

	private String imgSmallUrl;
	
	public String getImgBigUrl() {
		return imgBigUrl;
	}

	public void setImgBigUrl(String imgBigUrl) {
		this.imgBigUrl = imgBigUrl;
	}

	public String getImgSmallUrl() {
		return imgSmallUrl;
	}

	public void setImgSmallUrl(String imgSmallUrl) {
		this.imgSmallUrl = imgSmallUrl;
	}

	public String getHotType() {
		return hotType;
	}

	public void setHotType(String hotType) {
		this.hotType = hotType;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public List<MyHotSpotImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<MyHotSpotImg> imgList) {
		this.imgList = imgList;
	}

	public List<MyHotSpotList> getList() {
		return list;
	}

	public void setList(List<MyHotSpotList> list) {
		this.list = list;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityOrgCode() {
		return entityOrgCode;
	}

	public void setEntityOrgCode(String entityOrgCode) {
		this.entityOrgCode = entityOrgCode;
	}

	
}
