/*
 * Describes one race service through nine String fields: image paths, competition id, address,
 * title, price, date and two ids. It is Serializable with a fixed version id, and every field is a
 * String, which Java can serialize. Apart from that constant, every method reads or writes one
 * field and computes nothing.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;

public class CzService implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes bytes written under the old value fail to deserialize into
	 * this class with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String bigpicpath;
	private String competId;
	private String copetAddress;
	private String goodId;
	/**
	 * Price is text, so "12.50" must be parsed, for example with new BigDecimal("12.50"), before
	 * any arithmetic or comparison. Null or empty text fails that parse.
	 */
	private String price;
	private String raceServiceId;
	private String raceTitle;
	private String smallpicpath;
	private String startdate;

	public String getBigpicpath() {
		return bigpicpath;
	}

	public void setBigpicpath(String bigpicpath) {
		this.bigpicpath = bigpicpath;
	}

	public String getSmallpicpath() {
		return smallpicpath;
	}

	public void setSmallpicpath(String smallpicpath) {
		this.smallpicpath = smallpicpath;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getCompetId() {
		return competId;
	}

	public String getCopetAddress() {
		return copetAddress;
	}

	public void setCopetAddress(String copetAddress) {
		this.copetAddress = copetAddress;
	}


	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRaceTitle() {
		return raceTitle;
	}

	public void setRaceTitle(String raceTitle) {
		this.raceTitle = raceTitle;
	}

	public String getRaceServiceId() {
		return raceServiceId;
	}

	public void setRaceServiceId(String raceServiceId) {
		this.raceServiceId = raceServiceId;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

}
