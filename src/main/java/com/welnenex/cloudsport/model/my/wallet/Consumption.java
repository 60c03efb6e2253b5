/*
 * Holds one consumption record and, through the same type, the list of records returned with it.
 * Every value is kept as a String, so amounts and dates must be parsed by whoever reads them, and
 * any field never set stays null.
 */
package com.welnenex.cloudsport.model.my.wallet;

import java.util.List;

/**
 * 消费记录 model
 */

public class Consumption {

    /**
     * Elements are Consumption objects too, so the same class serves as both wrapper and row. The
     * setter keeps the caller's list reference rather than copying it.
     */
    public List<Consumption> myMoneyTransDetailList;//结果列表
    public String transTotalAmt;//消费总金额
    public String transDate;//消费日期
    public String transWay;//消费方式：1.微信 2.支付宝
    public String transRemark;//消费备注
    public String createDate;//创建日期
    public String transType;//交易方式
    public String transTypeName;//交易方式名称

    public void setMyMoneyTransDetailList(List<Consumption> myMoneyTransDetailList) {
        this.myMoneyTransDetailList = myMoneyTransDetailList;
    }

    public void setTransTotalAmt(String transTotalAmt) {
        this.transTotalAmt = transTotalAmt;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransWay(String transWay) {
        this.transWay = transWay;
    }

    public void setTransRemark(String transRemark) {
        this.transRemark = transRemark;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setTransTypeName(String transTypeName) {
        this.transTypeName = transTypeName;
    }


}
