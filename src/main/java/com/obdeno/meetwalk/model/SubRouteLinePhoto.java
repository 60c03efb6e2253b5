/*
 * Write-only pair of an image URL and a timestamp string; both fields have setters but no getters.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 上传给服务器的轨迹照片（imUrls 列表的一项）
 */
public class SubRouteLinePhoto implements Serializable {

	private String imUrl;
	private String ts;

	public void setImUrl(String imUrl) {
		this.imUrl = imUrl;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

}
