/*
 * Plain serializable bean holding two image URL strings and a text description, each with an
 * unchecked getter and setter. Nothing links the two URLs; a caller may set either one alone.
 */
package com.obdeno.meetwalk.activity.base;

import java.io.Serializable;

/**
 * 热点中的一张图片（MyHotSpotList.imgList 的一项）
 */
public class MyHotSpotImg implements Serializable {

	private String imgBigUrl;
	private String imgSmallUrl;
	// 图片描述
	private String descr;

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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
