/*
 * Serializable photo entry with a local path, a server path and a capture time, each a string with
 * getter and setter. A server path of "1" marks a photo chosen but not yet uploaded, so it must
 * not be treated as a URL.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 运动轨迹上拍的照片：本地路径、上传后的服务器路径和拍摄时间
 */
public class RouteLinePhoto implements Serializable {

	// 本地路径
	private String locPath;
	// 服务器路径，"1" 表示已选但未上传
	private String urlPath;
	// 拍摄时间
	private String ts;

	public String getLocPath() {
		return locPath;
	}

	public void setLocPath(String locPath) {
		this.locPath = locPath;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

}
