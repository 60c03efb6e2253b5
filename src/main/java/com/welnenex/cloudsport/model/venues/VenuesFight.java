/*
 * Extends BaseModel with two string fields, a lowest price and a count, both named in upper case.
 * The getter and setter names keep that casing.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 场馆拉场类
 * 
 */
public class VenuesFight extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String LOWFIGHTPRICE;

	private String FIGHTCOUNT;

	/**
	 * JavaBeans introspection leaves a name starting with two capitals unchanged, so the bean
	 * property is "FIGHTCOUNT", matching the field name.
	 */
	public String getFIGHTCOUNT() {
		return FIGHTCOUNT;
	}

	public void setFIGHTCOUNT(String fIGHTCOUNT) {
		FIGHTCOUNT = fIGHTCOUNT;
	}

	public String getLOWFIGHTPRICE() {
		return LOWFIGHTPRICE;
	}

	public void setLOWFIGHTPRICE(String lOWFIGHTPRICE) {
		LOWFIGHTPRICE = lOWFIGHTPRICE;
	}
}
