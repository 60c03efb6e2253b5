/*
 * Describes one open time-slot cell: slot and sale ids, venue name and type, price, times, booking
 * state, any attached 拉场 with its cost, payment, initiator and picture, remaining and 拉场 counts,
 * and a grid position with a selection flag. All members only store and return values. Flags and
 * amounts stay strings, while row and column are ints. Unlike several sibling classes, it does not
 * implement Serializable.
 */
package com.welnenex.cloudsport.model.venues;

/**
 * 场地开放明细Entity
 */
public class VenueSellOrderMxEntity2 {

    public String getSellOrderMxId() {
        return sellOrderMxId;
    }

    public void setSellOrderMxId(String sellOrderMxId) {
        this.sellOrderMxId = sellOrderMxId;
    }

    public String getVenuSaleId() {
        return venuSaleId;
    }

    public void setVenuSaleId(String venuSaleId) {
        this.venuSaleId = venuSaleId;
    }

    /**
     * This id and venuSaleId are independent; nothing ties a detail line to its sale record here.
     */
    private String sellOrderMxId; // 明细ID
    private String venuSaleId; // 开放场地ID

    public String getCertainVenuName() {
        return certainVenuName;
    }

    public void setCertainVenuName(String certainVenuName) {
        this.certainVenuName = certainVenuName;
    }

    private String certainVenuName; // 具体场馆名称
    private String venType;// 场地类型
    private String goodId;// 预订人ID
    /**
     * 预订价格
     */
    private String orderPrice;
    private String startDate;// 开始时间
    private String endDate;// 结束时间
    /**
     * `isBook` and `isFight` are strings rather than booleans, so checks must compare exact text,
     * and a null value means no state was set.
     */
    private String isBook;// 是否被预约
    private String isFight;// 是否有拉场
    private String fightId;// 拉场信息ID
    private String fightDescription;// 拉场标题
    private String fightGoodId;// 拉场发起者ID
    /**
     * The 1/2 codes are not enforced; any other string, or null, is stored unchanged.
     */
    private String costType;// 参与费用（1为AA，2为发起者承担）
    private String perCost;// 参与费用金额
    private String payType;// 支付方式（1为微信，2为钱包）
    private String fightUserId;// 发起者ID
    private String fightNickName;// 发起者昵称
    /**
     * Stored as supplied; nothing here builds a full URL or checks that the file exists.
     */
    private String smallPicPath;// 场馆图片路径

    /**
     * 列
     */
    private int column;
    /**
     * 行
     */
    private int row;
    /**
     * 是否选择，选择为true，未选择为false
     */
    private boolean isSelected = false;
    /**
     * A string count; it must be parsed before any comparison or arithmetic, and null means it was
     * never set.
     */
    private String remainNum;
    /**
     * Held as text like remainNum. Nothing relates it to remainNum or checks that it is
     * non-negative.
     */
    private String fightNum;//拍场人数

    public String getFightNum() {
        return fightNum;
    }

    public void setFightNum(String fightNum) {
        this.fightNum = fightNum;
    }


    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getVenType() {
        return venType;
    }

    public void setVenType(String venType) {
        this.venType = venType;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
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

    public String getIsBook() {
        return isBook;
    }

    public void setIsBook(String isBook) {
        this.isBook = isBook;
    }

    public String getIsFight() {
        return isFight;
    }

    public void setIsFight(String isFight) {
        this.isFight = isFight;
    }

    public String getFightId() {
        return fightId;
    }

    public void setFightId(String fightId) {
        this.fightId = fightId;
    }

    public String getFightDescription() {
        return fightDescription;
    }

    public void setFightDescription(String fightDescription) {
        this.fightDescription = fightDescription;
    }

    public String getFightGoodId() {
        return fightGoodId;
    }

    public void setFightGoodId(String fightGoodId) {
        this.fightGoodId = fightGoodId;
    }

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
    public String getFightUserId() {
        return fightUserId;
    }

    public void setFightUserId(String fightUserId) {
        this.fightUserId = fightUserId;
    }

    public String getFightNickName() {
        return fightNickName;
    }

    public void setFightNickName(String fightNickName) {
        this.fightNickName = fightNickName;
    }
    public String getSmallPicPath() {
        return smallPicPath;
    }
    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }


    /**
     * row and column are ints that default to 0, so a cell whose position was never set looks the
     * same as one placed at row 0, column 0.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Defaults to false; setSelected assigns without `this.` because the parameter name `selected`
     * differs from the field `isSelected`.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
