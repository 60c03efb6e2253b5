/*
 * Wraps a list of SellOrderEntityForCZ for JSON. Accessors use the name orderSellList over the
 * field sellOrderList, so the key depends on whether the mapper reads properties or fields.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;

/**
 * @Description: 仅用于封装JSON
 */
public class SellOrderListForCZ {

    public List<SellOrderEntityForCZ> getOrderSellList() {
        return sellOrderList;
    }

    public void setOrderSellList(List<SellOrderEntityForCZ> orderSellList) {
        this.sellOrderList = orderSellList;
    }

    private List<SellOrderEntityForCZ> sellOrderList;


}
