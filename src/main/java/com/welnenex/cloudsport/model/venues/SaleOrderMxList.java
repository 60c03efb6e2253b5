/*
 * Holds one record as 34 String fields beside its serialVersionUID, each field with a plain getter
 * and setter and no logic. Amounts, counts, dates and flags are all text: nothing here parses,
 * validates or totals them, and unset fields read as null. Several field names match other
 * classes: sellOrderMxId, venuSaleId, certainVenuName, startDate and endDate appear in
 * PayOrderVenueEntity, and isBook and saleDate appear in Fight.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

public class SaleOrderMxList implements Serializable {

	/**
	 * Java compares this id when reading serialized data, so it must stay unchanged for objects
	 * written earlier to load; editing the fields does not change it.
	 */
	private static final long serialVersionUID = -4146523444473186730L;
	private String sellOrderMxId;

	private String venAreaId;

	private String certainVenuName;

	private String sellOrderId;

	private String startDate;

	private String endDate;

	/**
	 * deposit, price and orderPrice are text, so they must be parsed before any addition or
	 * comparison; a plain string comparison would put "100" before "20".
	 */
	private String deposit;

	private String price;

	private String orderPrice;

	private String perriodivide;

	/**
	 * This is a string flag, like isBook in Fight, so callers compare text rather than a boolean.
	 */
	private String isBook;

	private String goodId;

	/**
	 * The getter is getIsUp, so the bean property name is isUp; isGoods below follows the same
	 * pattern.
	 */
	private String isUp;

	/**
	 * Nothing in this class fills the four create and update fields; whoever builds the object
	 * must set them.
	 */
	private String createUser;

	private String createDate;

	private String updateUser;

	private String updateDate;

	/**
	 * This is a plain string, and no code here filters records on it.
	 */
	private String delFlag;

	private String venuSaleId;

	private String venType;

	/**
	 * conditions and conditionsName are set separately, and nothing keeps the name consistent with
	 * the value.
	 */
	private String conditions;

	private String conditionsName;

	private String isGoods;

	private String goodsDesc;

	private String venueId;

	private String perCost;

	/**
	 * This id is stored only as text; no code here links it to a Fight object.
	 */
	private String fightId;

	private String saleForm;
	private String goodName;

	private String goodRelId;

	/**
	 * The count is text, so it must be parsed before any arithmetic, with null or non-numeric
	 * values handled.
	 */
	private String goodCount;
	private String payType;

	private String goodSource;

	/**
	 * Same field name as in Fight, where it is also a string.
	 */
	private String saleDate;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getFightId() {
		return fightId;
	}

	public void setFightId(String fightId) {
		this.fightId = fightId;
	}

	public String getPerCost() {
		return perCost;
	}

	public void setPerCost(String perCost) {
		this.perCost = perCost;
	}

	public String getSellOrderMxId() {
		return sellOrderMxId;
	}

	public void setSellOrderMxId(String sellOrderMxId) {
		this.sellOrderMxId = sellOrderMxId;
	}

	public String getCertainVenuName() {
		return certainVenuName;
	}

	public void setCertainVenuName(String certainVenuName) {
		this.certainVenuName = certainVenuName;
	}

	public String getVenAreaId() {
		return venAreaId;
	}

	public void setVenAreaId(String venAreaId) {
		this.venAreaId = venAreaId;
	}

	public String getSellOrderId() {
		return sellOrderId;
	}

	public void setSellOrderId(String sellOrderId) {
		this.sellOrderId = sellOrderId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getPerriodivide() {
		return perriodivide;
	}

	public void setPerriodivide(String perriodivide) {
		this.perriodivide = perriodivide;
	}

	public String getIsBook() {
		return isBook;
	}

	public void setIsBook(String isBook) {
		this.isBook = isBook;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getIsUp() {
		return isUp;
	}

	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getVenuSaleId() {
		return venuSaleId;
	}

	public void setVenuSaleId(String venuSaleId) {
		this.venuSaleId = venuSaleId;
	}

	public String getVenType() {
		return venType;
	}

	public void setVenType(String venType) {
		this.venType = venType;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getConditionsName() {
		return conditionsName;
	}

	public void setConditionsName(String conditionsName) {
		this.conditionsName = conditionsName;
	}

	public String getIsGoods() {
		return isGoods;
	}

	public void setIsGoods(String isGoods) {
		this.isGoods = isGoods;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getSaleForm() {
		return saleForm;
	}

	public void setSaleForm(String saleForm) {
		this.saleForm = saleForm;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGoodRelId() {
		return goodRelId;
	}

	public void setGoodRelId(String goodRelId) {
		this.goodRelId = goodRelId;
	}

	public String getGoodSource() {
		return goodSource;
	}

	public void setGoodSource(String goodSource) {
		this.goodSource = goodSource;
	}

	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

}
