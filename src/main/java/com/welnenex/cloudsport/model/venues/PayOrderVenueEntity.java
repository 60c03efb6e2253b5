/*
 * Extends BaseModel with eight string fields: three ids, a venue name, start and end dates, a
 * per-unit price and a book date. No conversion or checks happen, so prices and dates stay as the
 * text that was set, and unset fields read as null.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

public class PayOrderVenueEntity extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String orderVenId;
	
	private String venuSaleId;
	private String certainVenuName;
	private String startDate;
	private String endDate;
	/**
	 * The price is text, so sums and comparisons need parsing first; a plain string comparison
	 * would put "10" before "9".
	 */
	private String perPrice;
	private String bookDate;
	
	private String sellOrderMxId;
	
	public String getOrderVenId() {
		return orderVenId;
	}
	public void setOrderVenId(String orderVenId) {
		this.orderVenId = orderVenId;
	}
	/**
	 * venuSaleId and certainVenuName also appear, with the same names, in SaleOrderMxList.
	 */
	public String getVenuSaleId() {
		return venuSaleId;
	}
	public void setVenuSaleId(String venuSaleId) {
		this.venuSaleId = venuSaleId;
	}
	public String getCertainVenuName() {
		return certainVenuName;
	}
	public void setCertainVenuName(String certainVenuName) {
		this.certainVenuName = certainVenuName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getPerPrice() {
		return perPrice;
	}
	public void setPerPrice(String perPrice) {
		this.perPrice = perPrice;
	}
	public String getBookDate() {
		return bookDate;
	}
	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}
	/**
	 * A field of the same name and type also appears in SaleOrderMxList.
	 */
	public String getSellOrderMxId() {
		return sellOrderMxId;
	}
	public void setSellOrderMxId(String sellOrderMxId) {
		this.sellOrderMxId = sellOrderMxId;
	}
}
