/*
 * Holds one venue picture as an id and a path, both plain strings with no validation.
 */
package com.welnenex.cloudsport.model.venues;

/**
 * 场馆图片Entity
 *
 */
public class VenuesPhoto {
	
	private String publiId;
	
	public String getPubliId() {
		return publiId;
	}

	public void setPubliId(String publiId) {
		this.publiId = publiId;
	}

	public String getPubliPath() {
		return publiPath;
	}

	public void setPubliPath(String publiPath) {
		this.publiPath = publiPath;
	}

	private String publiPath;

}
