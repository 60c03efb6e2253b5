/*
 * Describes one sale-date entry: the date in two text forms, a weekday, two string flags and a
 * boolean selection mark. It implements Serializable with a fixed serialVersionUID.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

public class Fight implements Serializable{
	/**
	 * Java serialization compares this id on reading, so keeping it fixed lets field edits pass
	 * the version check, and changing it makes data serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 日期
	 */
	private String saleDate;
	/**
	 * 日期并带month
	 */
	private String saleDateYr;
	/**
	 * 星期几
	 */
	private String week;
	/**
	 * 是否预定过
	 */
	private String isBook;
	
	/**
	 * 是否下线关闭
	 */
	private String isFight;
	
	/**
	 * 是否选中
	 */
	private boolean isSelect=false;
	
	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

	public String getSaleDateYr() {
		return saleDateYr;
	}

	public void setSaleDateYr(String saleDateYr) {
		this.saleDateYr = saleDateYr;
	}

	public String getWeek() { 
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * isBook and isFight are strings, not booleans, so their getters use the get prefix and
	 * callers must compare text values.
	 */
	public String getIsBook() {
		return isBook;
	}

	public void setIsBook(String isBook) {
		this.isBook = isBook;
	}

	public String getIsFight() {
		return isFight;
	}

	public void setIsFight(String isFight) {
		this.isFight = isFight;
	}

	/**
	 * The isSelect/setSelect pair gives a bean property named select. This flag starts false and
	 * is the only field that is not a string.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
