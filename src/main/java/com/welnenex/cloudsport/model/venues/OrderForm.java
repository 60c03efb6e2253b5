/*
 * Holds an order number, total amount and the pay types offered for it; the list is null until
 * filled, so check it before iterating.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（订单号、金额、可用支付方式）
 */
public class OrderForm implements Serializable {

    private String bookNumber;
    private String totalAmount;
    private List<PayType> payTypeList;

    public String getBookNumber() {
        return bookNumber;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<PayType> getPayTypeList() {
        return payTypeList;
    }
}
