/*
 * Holds one booked or open time-slot line as a serializable bean: venue and condition names,
 * period, price, ticket type, start and end, booking count, and the linked order, line and source
 * sale identifiers. Members only store and return values, with no checks or conversion. Numbers
 * such as price and count stay strings exactly as supplied. The `isSelect` flag carries selection
 * state next to the data.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

public class SellOrderEntity implements Serializable {

    /**
     * Changing this constant breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 具体场馆名称
     */
    private String certainVenuName;
    /**
     * `conditions` and `conditionsName` are set separately, and nothing keeps the name matching
     * the code.
     */
    private String conditions;
    private String conditionsName;
    private String venType;
    /**
     * 时段 30分钟一次
     */
    private String perriodivide;
    /**
     * Only an identifier string; nothing here checks that it refers to an existing person.
     */
    private String goodId;// 预订人ID
    /**
     * 预订价格
     */
    private String orderPrice;
    private String ticketName;// 所订票类名称
    private String startDate; // 开始时间
    private String endDate; // 结束时间
    /**
     * 预定明细ID
     */
    private String sellOrderMxId;
    /**
     * Links this line back to the open-sale record it came from. The setter stores any string,
     * including null, unchanged.
     */
    private String venuSaleId;// 场地开放Id ，源数据
    /**
     * 开放订单ID
     */
    private String sellOrderId;
    /**
     * Kept as text in whatever format the supplier used; nothing here parses or validates the
     * date.
     */
    private String saleDate;
    /**
     * A string rather than a number, so a caller summing counts must parse it and handle null or
     * blank values.
     */
    private String bookCount;// 预订数量
    private String goodsDesc;// 开放场次描述
    private String venName;// 场次名称
    /**
     * Because the accessors are isSelect() and setSelect(), JavaBeans introspection names this
     * property "select". Field-based mappers see "isSelect" instead, so the two kinds of
     * serializer produce different keys.
     */
    private boolean isSelect;//是否选中
    private String typeTicketId;//预定票类ID


    public String getCertainVenuName() {
        return certainVenuName;
    }

    public void setCertainVenuName(String certainVenuName) {
        this.certainVenuName = certainVenuName;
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

    public String getVenType() {
        return venType;
    }

    public void setVenType(String venType) {
        this.venType = venType;
    }

    public String getPerriodivide() {
        return perriodivide;
    }

    public void setPerriodivide(String perriodivide) {
        this.perriodivide = perriodivide;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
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

    public String getSellOrderMxId() {
        return sellOrderMxId;
    }

    public void setSellOrderMxId(String sellOrderMxId) {
        this.sellOrderMxId = sellOrderMxId;
    }

    public String getVenuSaleId() {
        return venuSaleId;
    }

    public void setVenuSaleId(String venuSaleId) {
        this.venuSaleId = venuSaleId;
    }

    public String getSellOrderId() {
        return sellOrderId;
    }

    public void setSellOrderId(String sellOrderId) {
        this.sellOrderId = sellOrderId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getTypeTicketId() {
        return typeTicketId;
    }

    public void setTypeTicketId(String typeTicketId) {
        this.typeTicketId = typeTicketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Assigns without `this.`, which works only because the parameter is named `select`. Renaming
     * the parameter to `isSelect` would make the assignment a self-assignment.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }
}
