/*
 * Serializable bean that carries one ticket's display data: a title, an expiry date, two price
 * strings, a display URL and two identifiers. Every value is a String, so nothing here parses or
 * checks dates or prices.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so Java derives one from the class shape, and adding or removing a
 * field changes it.
 */
public class VenuesTicket implements Serializable {
	private String expireDate;//有效期
	private String title;
	/**
	 * Because the price is text, a value such as 12.50 keeps whatever formatting it was set with,
	 * and no rounding happens here.
	 */
	private String ticketPrice;//价格
	private String perperPrice;

	private String showUrl;
	private String ventBookId;//门票ID
	private String 	 goodId;
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getPerperPrice() {
		return perperPrice;
	}
	public void setPerperPrice(String perperPrice) {
		this.perperPrice = perperPrice;
	}
	public String getShowUrl() {
		return showUrl;
	}
	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}
	public String getVentBookId() {
		return ventBookId;
	}
	public void setVentBookId(String ventBookId) {
		this.ventBookId = ventBookId;
	}
	public String getGoodId() {
		return goodId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	
}
