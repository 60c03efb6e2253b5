/*
 * Holds one venue's id, name, address, picture paths, sport type and three prices, all as strings
 * with plain getters and setters.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * It is Serializable without a declared serialVersionUID, so the computed one changes if a field
 * is added, removed or retyped, and older serialized venues then fail to read.
 */
public class VenueEntity implements Serializable {

	/**场馆元素*/
	private String venueId; /*场馆标识*/
	
	private String venName; /*场馆名称*/
	
	private String venuAddress; /*场馆地址*/
	
	private String venueBigPicPath;  /*场馆大图*/
	
	private String venueSmallPicPath; /*场馆小图*/
	
	private String sportType;
	
	/**
	 * Prices are text, so comparing lowPrice with highPrice as strings misleads: "90" compares
	 * greater than "150" because '9' follows '1'. Parse them before comparing; nothing here checks
	 * that lowPrice does not exceed highPrice.
	 */
	private String lowPrice;
	
	private String highPrice;
	
	private String perPrice;

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getVenName() {
		return venName;
	}

	public void setVenName(String venName) {
		this.venName = venName;
	}

	public String getVenuAddress() {
		return venuAddress;
	}

	public void setVenuAddress(String venuAddress) {
		this.venuAddress = venuAddress;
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

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public String getPerPrice() {
		return perPrice;
	}

	public void setPerPrice(String perPrice) {
		this.perPrice = perPrice;
	}
	

	
}
