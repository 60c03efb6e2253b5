/*
 * Carries one address record as six string fields, each with a plain getter and setter. Nothing is
 * checked, trimmed or defaulted, so a field that was never set reads back as null.
 */
package com.welnenex.cloudsport.model.train;

public class CzTrainAddress {
	/**
	 * TrainAddress declares this same field name and accessor pair, together with cul_address.
	 */
	private String culAddId;
	/**
	 * 属于哪个训练馆
	 */
	private String orgCode;
	/**
	 * 课程ID
	 */
	private String clutId;
	/**
	 * 地址名称
	 */
	private String cul_address;
	/**
	 * 地址简写
	 */
	private String cul_addressj;
	/**
	 * 地址介绍
	 */
	private String add_description;

	public String getCulAddId() {
		return culAddId;
	}

	public void setCulAddId(String culAddId) {
		this.culAddId = culAddId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getClutId() {
		return clutId;
	}

	public void setClutId(String clutId) {
		this.clutId = clutId;
	}

	/**
	 * The accessor names keep the field's underscores, so getter-based bean mapping sees a
	 * property called cul_address, not a camel-case form.
	 */
	public String getCul_address() {
		return cul_address;
	}

	public void setCul_address(String cul_address) {
		this.cul_address = cul_address;
	}

	public String getCul_addressj() {
		return cul_addressj;
	}

	public void setCul_addressj(String cul_addressj) {
		this.cul_addressj = cul_addressj;
	}

	public String getAdd_description() {
		return add_description;
	}

	public void setAdd_description(String add_description) {
		this.add_description = add_description;
	}

}
