/*
 * Holds one bookable venue slot with ids, venue name and type, goods description, price and time
 * range. Most values are read-only, but the selection flag and booking count can be changed after
 * loading.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 场地开放明细
 */
public class VenueSellOrderMxEntity implements Serializable {

    private String sellOrderMxId;
    private String venuSaleId;
    private String certainVenuName;
    private String venType;
    private String goodId;
    private String goodsDesc;
    /**
     * Price is text; two slots at "50" each must be parsed and summed to 100, since string
     * concatenation would give "5050".
     */
    private String orderPrice;
    private String startDate;
    private String endDate;
    private String bookCount;
    /**
     * Starts false and changes only through setSelected, so a caller can track which slots are
     * picked.
     */
    private boolean selected;

    public String getSellOrderMxId() {
        return sellOrderMxId;
    }

    public String getVenuSaleId() {
        return venuSaleId;
    }

    public String getCertainVenuName() {
        return certainVenuName;
    }

    public String getVenType() {
        return venType;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
