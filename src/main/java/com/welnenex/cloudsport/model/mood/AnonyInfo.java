/*
 * Holds an anonymous identity as an id, a name and a picture path. Its info field holds another
 * AnonyInfo, so an outer instance can wrap an inner one. Nothing here sets info; it stays null
 * unless a caller sets it.
 */
package com.welnenex.cloudsport.model.mood;

public class AnonyInfo {
	
	private AnonyInfo info ;
	
	

	public AnonyInfo getInfo() {
		return info;
	}

	public void setInfo(AnonyInfo info) {
		this.info = info;
	}

	private String  anonyId ;
	
	private String  anonyName ;
	
	private String picPath ;

	public String getAnonyId() {
		return anonyId;
	}

	public void setAnonyId(String anonyId) {
		this.anonyId = anonyId;
	}

	public String getAnonyName() {
		return anonyName;
	}

	public void setAnonyName(String anonyName) {
		this.anonyName = anonyName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	
	
	
}
