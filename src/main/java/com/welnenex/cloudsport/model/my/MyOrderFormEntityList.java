/*
 * Wraps a list of MyOrder entries in one serializable object; the list is null until filled, so
 * check it before iterating.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderFormEntityList implements Serializable {

    private List<MyOrder> myOrderList;

    public List<MyOrder> getMyOrderList() {
        return myOrderList;
    }
}
