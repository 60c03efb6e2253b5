/*
 * Holds one detail line of an order: item names, count and price, all as text.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;

/**
 * 订单明细
 */
public class PayOrder implements Serializable {

    private String goodName;
    private String goodNameExt;
    private String goodCount;
    /**
     * Price stays text, so callers parse it before multiplying by goodCount.
     */
    private String oldPrice;

    public String getGoodName() {
        return goodName;
    }

    public String getGoodNameExt() {
        return goodNameExt;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}
