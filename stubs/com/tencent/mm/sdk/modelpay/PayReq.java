// Stand-in for the WeChat pay SDK (billing, not reachable here): the pay request's fields.
package com.tencent.mm.sdk.modelpay;

/** 微信支付请求 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
