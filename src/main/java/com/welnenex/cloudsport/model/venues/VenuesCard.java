/*
 * Describes one venue discount card with its ids, name, picture, two prices and expiry. All fields
 * are private with getters except cardNum, which is public and read or written directly.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 场馆优惠卡
 */
public class VenuesCard implements Serializable {

    private String venueCardId;
    private String goodId;
    private String cardName;
    private String cardPicpath;
    /**
     * Both prices are text; "100" and "80" must be parsed before a saving of 20 can be shown.
     */
    private String cardPrice;
    private String cardSellPrice;
    private String validateDate;
    public String cardNum;

    public String getVenueCardId() {
        return venueCardId;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPicpath() {
        return cardPicpath;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getCardSellPrice() {
        return cardSellPrice;
    }

    public String getValidateDate() {
        return validateDate;
    }
}
