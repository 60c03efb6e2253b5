/*
 * One line of an order: the good's ID, two names, current price, count, line total and a sub
 * booking number, all as strings.
 */
package com.welnenex.cloudsport.model.newvenues;

public class VenuesPayOrder {
	public String goodId;
	public String goodName;
	public String goodNameExt;
	public String nowPrice;
	/**
	 * totalAmount is stored as given, not computed from nowPrice and goodCount, so the three can
	 * disagree if they are set inconsistently.
	 */
	public String totalAmount;
	public String goodCount;
	public String subBookNumber;

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setGoodNameExt(String goodNameExt) {
		this.goodNameExt = goodNameExt;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setSubBookNumber(String subBookNumber) {
		this.subBookNumber = subBookNumber;
	}
}
