/*
 * Holds the values returned for a recharge order; all fields are public, so any code can read or
 * overwrite them directly without accessors.
 */
package com.welnenex.cloudsport.model.my.wallet;

import java.io.Serializable;

/**
 * 充值订单（银联流水号、微信支付参数）
 */
public class Recharge implements Serializable {

    public String bookNumber;
    public String payTn;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String partnerKey;
}
