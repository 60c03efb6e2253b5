/*
 * Pairs the available PayType entries with a list of VenuesOrder objects, each of which carries
 * its own payOrderMxList of line items.
 */
package com.welnenex.cloudsport.model.newvenues;

import com.welnenex.cloudsport.model.venues.PayType;

import java.util.List;

public class VenuesMyOrder {
	public List<PayType> payTypeList;
	public List<VenuesOrder> orderList;

	public void setOrderList(List<VenuesOrder> orderList) {
		this.orderList = orderList;
	}

	public void setPayTypeList(List<PayType> payTypeList) {
		this.payTypeList = payTypeList;
	}
}
