/*
 * Represents one order whose amounts, count, status and dates are all held as text, together with
 * a list of VenuesPayOrder lines in payOrderMxList.
 */
package com.welnenex.cloudsport.model.newvenues;

import java.util.List;

public class VenuesOrder {
	public String bookId;
	public String bookNumber;
	public String bookStatus;
	/**
	 * totalAmount and payAmount are separate strings; nothing here works out one from the other or
	 * from the line items.
	 */
	public String totalAmount;
	public String payAmount;
	public String goodCount;
	public String createDate;
	public String orgCode;
	public String bookDate;
	/**
	 * Held by reference as passed to setPayOrderMxList; the order-level goodCount and totalAmount
	 * are stored separately rather than summed from these lines.
	 */
	public List<VenuesPayOrder> payOrderMxList;


	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}

	public void setBookNumber(String bookNumber) {
		this.bookNumber = bookNumber;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setBookStatus(String bookStatus) {
		this.bookStatus = bookStatus;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setPayOrderMxList(List<VenuesPayOrder> payOrderMxList) {
		this.payOrderMxList = payOrderMxList;
	}
}
