/*
 * Serializable bean that describes one venue by id, code, name and two picture paths. QueryOrders
 * holds it as its single venue entry. All values are Strings with no checks, and unset fields stay
 * null.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

public class VenueEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	

	/**
	 * venueId and orgCode are stored separately, and nothing here ties one to the other.
	 */
	private String venueId;
	private String orgCode ;//场馆编码
	private String venName   ;//场馆名称
	private String venueBigPicPath;
	private String venueSmallPicPath;
	public String getVenueId() {
		return venueId;
	}
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getVenName() {
		return venName;
	}
	public void setVenName(String venName) {
		this.venName = venName;
	}
	public String getVenueBigPicPath() {
		return venueBigPicPath;
	}
	public void setVenueBigPicPath(String venueBigPicPath) {
		this.venueBigPicPath = venueBigPicPath;
	}
	public String getVenueSmallPicPath() {
		return venueSmallPicPath;
	}
	public void setVenueSmallPicPath(String venueSmallPicPath) {
		this.venueSmallPicPath = venueSmallPicPath;
	}
	
}
