/*
 * Holds one payment option: its id, type code, display name and icon path. All are strings, so
 * callers tell options apart by comparing text.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayType implements Serializable {

    private String paytypeId;
    private String payType;
    private String payName;
    private String picPath;

    public String getPaytypeId() {
        return paytypeId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }

    public String getPicPath() {
        return picPath;
    }
}
