/*
 * Holds one read-only share URL string; nothing here sets it.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 分享地址
 */
public class ShareEntity implements Serializable {

	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

}
