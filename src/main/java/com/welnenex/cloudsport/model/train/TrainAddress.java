/*
 * Keeps two strings, culAddId and cul_address, under the same names as the matching fields in
 * CzTrainAddress, without that class's other four fields.
 */
package com.welnenex.cloudsport.model.train;

/**
 * 上课地址
 *
 */
public class TrainAddress {

	private String culAddId;
	
	private String cul_address;

	public String getCulAddId() {
		return culAddId;
	}

	public void setCulAddId(String culAddId) {
		this.culAddId = culAddId;
	}

	public String getCul_address() {
		return cul_address;
	}

	public void setCul_address(String cul_address) {
		this.cul_address = cul_address;
	}
	
	
}
