/*
 * Serializable bean for one fight order with a sub book id, a good name and a small picture path.
 * QueryOrders holds a list of these.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

public class FightOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subBookId;
	private String goodName;
	private String smallPicPath;
	
	public String getSubBookId() {
		return subBookId;
	}

	public void setSubBookId(String subBookId) {
		this.subBookId = subBookId;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	/**
	 * This static accessor only returns the fixed version constant, and bean tools do not treat it
	 * as an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

	
}
