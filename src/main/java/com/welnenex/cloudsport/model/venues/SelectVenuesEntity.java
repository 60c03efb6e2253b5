/*
 * Holds one 拉场 record as a serializable bean: identifiers, title, cost and pay settings, start and
 * end times, creator, sale day and venue type, plus a `checked` selection flag. Every member is a
 * plain getter or setter with no checks or conversions. Values are kept as the strings supplied.
 * The nested list of the same type lets one record carry child records, so a single instance can
 * hold a whole tree.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 选择场地Entity 包含一场比赛信息
 */
public class SelectVenuesEntity implements Serializable {

    /**
     * Fixed at 1L; if this value changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String fightId;//拉场Id
    /**
     * The element type is this class itself, so the data can nest to any depth, and nothing here
     * stops a record from containing itself. The setter keeps the caller's list reference rather
     * than copying it. For Java serialization, the runtime List implementation must also be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private List<SelectVenuesEntity> fightSellList;//出售信息 点击表格item弹出listView值

    public List<SelectVenuesEntity> getFightSellList() {
        return fightSellList;
    }

    public void setFightSellList(List<SelectVenuesEntity> fightSellList) {
        this.fightSellList = fightSellList;
    }

    public String getSaleDay() {
        return saleDay;
    }

    public void setSaleDay(String saleDay) {
        this.saleDay = saleDay;
    }

    private String saleDay;//日期
    private String sellorderMxId;//开放订单明细Id

    public String getVenueType() {
        return venueType;
    }

    public void setVenueType(String venueType) {
        this.venueType = venueType;
    }

    private String venueType;//场地类型

    /**
     * Lives only in this object, not in the other fields, and starts false for every new instance
     * until setChecked is called.
     */
    private boolean checked = false;//是否被选择

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFightId() {
        return fightId;
    }

    public void setFightId(String fightId) {
        this.fightId = fightId;
    }

    public String getSellorderMxId() {
        return sellorderMxId;
    }

    public void setSellorderMxId(String sellorderMxId) {
        this.sellorderMxId = sellorderMxId;
    }

    public String getCertainVenuName() {
        return certainVenuName;
    }

    public void setCertainVenuName(String certainVenuName) {
        this.certainVenuName = certainVenuName;
    }

    private String certainVenuName; // 具体场馆名称


    public String getFightDescription() {
        return fightDescription;
    }

    public void setFightDescription(String fightDescription) {
        this.fightDescription = fightDescription;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    private String fightDescription; // 拉场标题
    private String goodId; // 发起者id
    /**
     * Stored as an uninterpreted string; no code here limits it to particular codes.
     */
    private String costType;
    /**
     * The amount stays a string, so any arithmetic must parse it and handle null or non-numeric
     * text first.
     */
    private String perCost; // 参与费用
    private String payType;// 支付类型
    /**
     * Start and end are independent strings; no format or start-before-end ordering is enforced.
     */
    private String startDate; // 开始时间
    private String endDate; // 结束时间
    private String createUser; // 创建用户


    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public String getPerCost() {
        return perCost;
    }

    public void setPerCost(String perCost) {
        this.perCost = perCost;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
