/*
 * Serializable bean for one sale line, with a good name and an id.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

public class PayOrder implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String goodName;//项目名称;
	private String orderVenId; //项目id
	/**
	 * getGoodId and setGoodId read and write orderVenId, so anything keyed on accessor names sees
	 * this id as goodId.
	 */
	public String getGoodId() {
		return orderVenId;
	}
	public void setGoodId(String orderVenId) {
		this.orderVenId = orderVenId;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	
	
}
