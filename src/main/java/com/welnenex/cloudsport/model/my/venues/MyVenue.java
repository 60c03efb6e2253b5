/*
 * Describes one venue booking in the user's list: order and venue identifiers, sale rule and
 * dates, price, images, booking source, and match-up details such as its status and the creating
 * user's nickname and avatars. All values are strings stored as given, so dates, prices and codes
 * are neither parsed nor checked. The venueList field holds further MyVenue objects, letting one
 * booking carry a nested list of others of the same shape; nesting depth is not limited here, so
 * code that walks it recursively should expect any depth.
 */
package com.welnenex.cloudsport.model.my.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * 【我的场馆】
 *
 */
public class MyVenue extends BaseModel {
    /**
     * Explicit version number so serialized bookings stay readable while the field set is
     * compatible.
     */
    private static final long serialVersionUID = 1302016603403139406L;
    private String venusaleid;//场馆订单ID
    private String venName;//场馆名称
    private String certainvenuname;//售卖规则名
    /**
     * Display form of the sale date, set separately from saledate; saledate carries the yyyy-MM-dd
     * form per its comment, so code that parses the date should use that one.
     */
    private String showSaleDate;//页面展示日期格式
    private String saledate;//售卖时间 yyyy-MM-dd
    private String startdate;//开始时间
    private String enddate;//结束时间
    /**
     * Price as text; arithmetic needs explicit parsing, and the class does not guarantee the text
     * is numeric.
     */
    private String orderprice;//订单售卖价格
    private String ventype;//场馆类型
    private String conditions;//预订门槛
    private String bigpicpath;//场馆大图片
    private String smallpicpath;//场馆小图片
    /**
     * orgCode, isSubVenue, subBookId and subSource concern sub-venue bookings but are independent
     * fields; setting isSubVenue does not fill or clear the others.
     */
    private String orgCode;//分馆ID
    private String isSubVenue;//是否属于分馆
    private String shareUrl;//分享链接
    private String bookSource;//预定来源
    private String goodName;//商品名称
    private String subBookId;//分馆预订Id
    /**
     * Holds ids in one String, so several ids share a single text value whose format is set by the
     * producer.
     */
    private String orderVenId;//订场ids
    private String bookNumber;//预定单号
    private String fightstatus;//约场状态
    private String fightId;//约场
    private String createUser;//创建人
    private String nickName;//昵称
    private String userBigPicPath;//大头像
    private String userSmallPicPath;//小头像
    /**
     * With the values in the comment, "1" marks a single-session sale and "2" a multi-session one;
     * any other string passes through unchecked, and nothing here ties saleForm to whether
     * venueList is filled.
     */
    private String saleForm;//售卖形式（单场/多场） sports_venue_sale_form  1：单场  2:多场
    private String sellOrderMxId;//售卖订单明细Id
    private String subSource;//分馆预订来源
    /**
     * Self-referencing list, null until set and returned by the getter without copying, so changes
     * made through the getter's result show up in this object.
     */
    private List<MyVenue> venueList;// 拼场列表

    public List<MyVenue> getVenueList() {
        return venueList;
    }

    public void setVenueList(List<MyVenue> venueList) {
        this.venueList = venueList;
    }

    public String getSaleForm() {
        return saleForm;
    }

    public void setSaleForm(String saleForm) {
        this.saleForm = saleForm;
    }

    public String getUserBigPicPath() {
        return userBigPicPath;
    }

    public void setUserBigPicPath(String userBigPicPath) {
        this.userBigPicPath = userBigPicPath;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUserSmallPicPath() {
        return userSmallPicPath;
    }

    public void setUserSmallPicPath(String userSmallPicPath) {
        this.userSmallPicPath = userSmallPicPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getFightstatus() {
        return fightstatus;
    }

    public void setFightstatus(String fightstatus) {
        this.fightstatus = fightstatus;
    }

    public String getVenusaleid() {
        return venusaleid;
    }

    public void setVenusaleid(String venusaleid) {
        this.venusaleid = venusaleid;
    }

    public String getFightId() {
        return fightId;
    }

    public void setFightId(String fightId) {
        this.fightId = fightId;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }

    public String getCertainvenuname() {
        return certainvenuname;
    }

    public void setCertainvenuname(String certainvenuname) {
        this.certainvenuname = certainvenuname;
    }

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

    public String getShowSaleDate() {
        return showSaleDate;
    }

    public void setShowSaleDate(String showSaleDate) {
        this.showSaleDate = showSaleDate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getVentype() {
        return ventype;
    }

    public void setVentype(String ventype) {
        this.ventype = ventype;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }
    public String getBigpicpath() {
        return bigpicpath;
    }

    public void setBigpicpath(String bigpicpath) {
        this.bigpicpath = bigpicpath;
    }

    public String getSmallpicpath() {
        return smallpicpath;
    }

    public void setSmallpicpath(String smallpicpath) {
        this.smallpicpath = smallpicpath;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getIsSubVenue() {
        return isSubVenue;
    }

    public void setIsSubVenue(String isSubVenue) {
        this.isSubVenue = isSubVenue;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBookSource() {
        return bookSource;
    }

    public void setBookSource(String bookSource) {
        this.bookSource = bookSource;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getSubBookId() {
        return subBookId;
    }

    public void setSubBookId(String subBookId) {
        this.subBookId = subBookId;
    }

    public String getOrderVenId() {
        return orderVenId;
    }

    public void setOrderVenId(String orderVenId) {
        this.orderVenId = orderVenId;
    }

    public String getBookNumber() {
        return bookNumber;
    }

    public void setBookNumber(String bookNumber) {
        this.bookNumber = bookNumber;
    }

    public String getSellOrderMxId() {
        return sellOrderMxId;
    }

    public void setSellOrderMxId(String sellOrderMxId) {
        this.sellOrderMxId = sellOrderMxId;
    }

    public String getSubSource() {
        return subSource;
    }

    public void setSubSource(String subSource) {
        this.subSource = subSource;
    }
}
