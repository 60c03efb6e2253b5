/*
 * Serializable record of one card as shown to a user, with every value, including price and expiry
 * date, kept as an unparsed string. The fixed serialVersionUID keeps stored or transmitted forms
 * readable while the field set stays compatible; nothing here validates or converts a value.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;

/**
 * 【我的祥云卡实体】
 *
 */
public class MyCard implements Serializable{
    /**
     * Fixed at 1 rather than computed, so adding or renaming fields does not by itself change the
     * serialized class version.
     */
    private static final long serialVersionUID = 1L;
    private String cardname;//祥云卡名
    private String validatedate;//有效期至
    private String cardsellprice;//售价
    private String cardpicpath;//图片地址
    /**
     * Only the strings "0" and "1" carry the meaning given; the class accepts any string, so
     * callers compare text, not numbers.
     */
    private String issubvenue;//是否为分馆祥云卡  0：否   1：是
    private String orgcode;//分馆编码
    private String venueid;//venueid

    public String getVenueid() {
        return venueid;
    }

    public void setVenueid(String venueid) {
        this.venueid = venueid;
    }

    public String getCardname() {
        return cardname;
    }

    /**
     * Stores the argument in cardname; the parameter is named cradname, but it assigns the field
     * like the other setters.
     */
    public void setCardname(String cradname) {
        this.cardname = cradname;
    }

    public String getValidatedate() {
        return validatedate;
    }

    public void setValidatedate(String validatedate) {
        this.validatedate = validatedate;
    }

    public String getCardsellprice() {
        return cardsellprice;
    }

    public void setCardsellprice(String cardsellprice) {
        this.cardsellprice = cardsellprice;
    }

    public String getCardpicpath() {
        return cardpicpath;
    }

    public void setCardpicpath(String cardpicpath) {
        this.cardpicpath = cardpicpath;
    }

    public String getIssubvenue() {
        return issubvenue;
    }

    public void setIssubvenue(String issubvenue) {
        this.issubvenue = issubvenue;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }
}
