/*
 * Holds a price and a count as upper-case string fields with matching accessors and no conversion.
 */
package com.welnenex.cloudsport.model.venues;

// 场馆详情-体育售卖实体类

public class VenuesSell {

	private String PRICE;// 价格
	
	private String COUNT;// 爱好者人数

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(String cOUNT) {
		COUNT = cOUNT;
	}

}
