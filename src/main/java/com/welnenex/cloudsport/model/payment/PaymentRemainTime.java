/*
 * Holds the remaining payment time as text; Integer.parseInt("90") yields 90, but null or
 * non-digits throw.
 */
package com.welnenex.cloudsport.model.payment;

import java.io.Serializable;

/**
 * 支付剩余时间（秒）
 */
public class PaymentRemainTime implements Serializable {

    private String count;

    public String getCount() {
        return count;
    }
}
