/*
 * Wraps a list of PayType items. The setter stores the given list reference as is, and the field
 * stays null until set.
 */
package com.welnenex.cloudsport.model.my.wallet;

import com.welnenex.cloudsport.model.venues.PayType;

import java.util.List;

/**
 * 支付方式list model
 */

public class PayTypeList {

    public List<PayType> payTypeList;//结果列表

    public void setPayTypeList(List<PayType> payTypeList) {
        this.payTypeList = payTypeList;
    }
}
