/*
 * Holds payment parameters; payTn is readable only through its getter, while the other fields are
 * public and can be set directly.
 */
package com.welnenex.cloudsport.model.payment;

import java.io.Serializable;

/**
 * 支付订单（银联流水号、微信支付参数）
 */
public class PaymentOrder implements Serializable {

    private String payTn;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String partnerKey;

    public String getPayTn() {
        return payTn;
    }
}
