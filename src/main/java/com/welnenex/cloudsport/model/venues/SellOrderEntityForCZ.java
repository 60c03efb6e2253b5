/*
 * Holds a serializable booking-line bean that also carries an open-sale status string and a list
 * of detail entities. Two accessor pairs, VenName and CertainVenuName, read and write the same
 * name field. Values are stored exactly as given, with no validation.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;
import java.util.List;

public class SellOrderEntityForCZ implements Serializable {

    private static final long serialVersionUID = 1L;
    private String bookCount;
    /**
     * Backs both getCertainVenuName/setCertainVenuName and getVenName/setVenName, so a write
     * through either pair replaces the value seen by both.
     */
    private String certainVenuName;// 具体场馆名字，在前端展示
    private String sellOrderMxId;
    private String venType;
    private String goodId;// 预订人ID
    /**
     * 预订价格
     */
    private String orderPrice;
    /**
     * Free text held as supplied; no time format is parsed or checked.
     */
    private String ordertime;// 开场时间，展示与前端

    public String getCertainVenuName() {
        return certainVenuName;
    }

    public void setCertainVenuName(String certainVenuName) {
        this.certainVenuName = certainVenuName;
    }

    /**
     * Stored separately from the other fields, with no set of allowed values checked here.
     */
    private String conditions;
    private String venuSaleId;// 场地开放Id ，源数据

    public String getVenuSaleId() {
        return venuSaleId;
    }

    public void setVenuSaleId(String venuSaleId) {
        this.venuSaleId = venuSaleId;
    }

    /**
     * Returns certainVenuName, because no venName field exists. A bean-style serializer therefore
     * emits "venName" and "certainVenuName" with the same value.
     */
    public String getVenName() {
        return certainVenuName;
    }

    /**
     * Overwrites certainVenuName. When a deserializer sees both keys, whichever setter runs last
     * decides the stored name.
     */
    public void setVenName(String venName) {
        this.certainVenuName = venName;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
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

    public String getSellOrderMxId() {
        return sellOrderMxId;
    }

    public void setSellOrderMxId(String sellOrderMxId) {
        this.sellOrderMxId = sellOrderMxId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * With accessors isSelect()/setSelect(), bean introspection exposes this field as property
     * "select", while field-based mapping uses "isSelect".
     */
    private boolean isSelect;//是否被选中

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public List<VenueSellOrderMxEntity> getSellOrderMxList() {
        return sellOrderMxList;
    }

    public void setSellOrderMxList(List<VenueSellOrderMxEntity> sellOrderMxList) {
        this.sellOrderMxList = sellOrderMxList;
    }

    /**
     * A string with no parsing; it sits beside `isSale`, whose status codes are also compared as
     * strings and are not range-checked here.
     */
    private String date;//日期
    /**
     * 是否正在售票，1：正在开售，2：售票结束，3：取消开售
     */
    private String isSale;

    /**
     * Keeps the caller's list reference as given. For Java serialization of this object, both the
     * list and its elements must be Serializable at runtime.
     */
    private List<VenueSellOrderMxEntity> sellOrderMxList;
}
