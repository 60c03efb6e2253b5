/*
 * Carries wallet balance data as String fields, plus a nested MyMoney so one instance can wrap
 * another. Balances arrive as text and flags as the codes in the field comments, and anything not
 * set stays null.
 */
package com.welnenex.cloudsport.model.my.wallet;

/**
 * 钱包余额model
 */

public class MyMoney {

    /**
     * This field has the class's own type, so an outer object can hold the balance data in this
     * inner instance, and readers may need to check both levels. The setter stores the reference
     * as given.
     */
    public MyMoney myMoney;
    public String id;//id
    public String actTotalBalance;//总余额
    public String isTelephoneBinding;//0未绑定1绑定
    public String isGustUnlockPswUsed;//01是否启用手势密码
    public String isPayPswUsed;//0 1是否启用支付密码
    public String gustureUnlockPsw;//手势密码
    public String actGiveBalance;// 赠送金额
    public String actRealBalance;//实际金额

    public void setMyMoney(MyMoney myMoney) {
        this.myMoney = myMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActTotalBalance(String actTotalBalance) {
        this.actTotalBalance = actTotalBalance;
    }

    public void setIsTelephoneBinding(String isTelephoneBinding) {
        this.isTelephoneBinding = isTelephoneBinding;
    }

    public void setIsGustUnlockPswUsed(String isGustUnlockPswUsed) {
        this.isGustUnlockPswUsed = isGustUnlockPswUsed;
    }

    public void setIsPayPswUsed(String isPayPswUsed) {
        this.isPayPswUsed = isPayPswUsed;
    }

    public void setGustureUnlockPsw(String gustureUnlockPsw) {
        this.gustureUnlockPsw = gustureUnlockPsw;
    }

    public void setActRealBalance(String actRealBalance) {
        this.actRealBalance = actRealBalance;
    }

    public void setActGiveBalance(String actGiveBalance) {
        this.actGiveBalance = actGiveBalance;
    }
}
