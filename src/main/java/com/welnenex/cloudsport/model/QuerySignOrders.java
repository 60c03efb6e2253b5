/*
 * One flat model shared by several kinds of record. Activity, venue, coach, user profile and order
 * fields sit side by side, and nothing here checks which ones are filled. Nesting reuses the same
 * type: activityEntityList, venueEntityList, coachEntityList and payOrderMxlist hold further
 * QuerySignOrders, and loginInfoEntity holds one more. Every instance value except the lists, the
 * nested entity and the selection flag is a String with a plain getter and setter, and no accessor
 * computes anything.
 */
package com.welnenex.cloudsport.model;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * 体育报名
 */
public class QuerySignOrders extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String userId;
	//活动参数
	private String actId;
	private String actSmallPicPath;//活动列表图
	private String actName;//活动名称
	private String sportType;//活动类型
	private String updateDate;
	//场馆参数
	private String venueId;
	private String venueSmallPicPath;
	private String veName;
	/**
	 * This class never creates these child lists, so each one stays null until it is set.
	 */
	private List<QuerySignOrders> activityEntityList;
	private List<QuerySignOrders> venueEntityList;
	/**
	 * Despite the list-like name, this is a single String, not a collection.
	 */
	private String sportTypeList;//活动类型
	private List<QuerySignOrders> coachEntityList;
	//教练id
	private String coachId;
	//教练小图
	private String coachSmallPicPath;
	private String coachName;
	// 性别
	private String sex;

	//个人信息图片路径
	private String smallpicPath;
	//个人信息图片路径
	private String bigpicPath;
	/**
	 * Holds a nested record of the same type. Its own loginInfoEntity may hold another, so walking
	 * it can go more than one level deep.
	 */
	private QuerySignOrders loginInfoEntity;
	private String nickname;

	/**
	 * Selection flag that starts false on each new instance and changes only through setSelect.
	 * The accessor pair names the bean property select, while the field is named isSelect.
	 */
	private boolean isSelect=false;
	public QuerySignOrders getLoginInfoEntity() {
		return loginInfoEntity;
	}
	public void setLoginInfoEntity(QuerySignOrders loginInfoEntity) {
		this.loginInfoEntity = loginInfoEntity;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBigpicPath() {
		return bigpicPath;
	}
	public void setBigpicPath(String bigpicPath) {
		this.bigpicPath = bigpicPath;
	}
	public String getSmallpicPath() {
		return smallpicPath;
	}
	public void setSmallpicPath(String smallpicPath) {
		this.smallpicPath = smallpicPath;
	}
	public List<QuerySignOrders> getActivityEntityList() {
		return activityEntityList;
	}
	public void setActivityEntityList(List<QuerySignOrders> activityEntityList) {
		this.activityEntityList = activityEntityList;
	}
	public List<QuerySignOrders> getVenueEntityList() {
		return venueEntityList;
	}
	public void setVenueEntityList(List<QuerySignOrders> venueEntityList) {
		this.venueEntityList = venueEntityList;
	}
	public List<QuerySignOrders> getCoachEntityList() {
		return coachEntityList;
	}
	public void setCoachEntityList(List<QuerySignOrders> coachEntityList) {
		this.coachEntityList = coachEntityList;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getActSmallPicPath() {
		return actSmallPicPath;
	}
	public void setActSmallPicPath(String actSmallPicPath) {
		this.actSmallPicPath = actSmallPicPath;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getVenueId() {
		return venueId;
	}
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}
	public String getVenueSmallPicPath() {
		return venueSmallPicPath;
	}
	public void setVenueSmallPicPath(String venueSmallPicPath) {
		this.venueSmallPicPath = venueSmallPicPath;
	}
	public String getVeName() {
		return veName;
	}
	public void setVeName(String veName) {
		this.veName = veName;
	}
	public String getSportTypeList() {
		return sportTypeList;
	}
	public void setSportTypeList(String sportTypeList) {
		this.sportTypeList = sportTypeList;
	}
	public String getCoachId() {
		return coachId;
	}
	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}
	public String getCoachSmallPicPath() {
		return coachSmallPicPath;
	}
	public void setCoachSmallPicPath(String coachSmallPicPath) {
		this.coachSmallPicPath = coachSmallPicPath;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	/**
	 * bookId and subBookId are independent strings; the class does not relate a sub order to its
	 * parent.
	 */
	private String bookId;//详单id

	/**
	 * The amount is a String and is not parsed or checked here.
	 */
	private String itoll;//支付金额
	/**
	 * Each order detail is itself a QuerySignOrders, so detail rows reuse the fields above.
	 */
	private List<QuerySignOrders> payOrderMxlist;//详单
	private String smallPicPath;
	//二级详单
	private String subBookId;

	public String getUserId() {
		return userId;
	}
	public String getSubBookId() {
		return subBookId;
	}

	public void setSubBookId(String subBookId) {
		this.subBookId = subBookId;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public List<QuerySignOrders> getPayOrderMxlist() {
		return payOrderMxlist;
	}

	public void setPayOrderMxlist(List<QuerySignOrders> payOrderMxlist) {
		this.payOrderMxlist = payOrderMxlist;
	}

	public String getItoll() {
		return itoll;
	}

	public void setItoll(String itoll) {
		this.itoll = itoll;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getVenueBigPicPath() {
		return venueBigPicPath;
	}

	public void setVenueBigPicPath(String venueBigPicPath) {
		this.venueBigPicPath = venueBigPicPath;
	}

	/**
	 * This field is declared after its accessors; where it sits in the class has no effect on
	 * behavior.
	 */
	private String venueBigPicPath;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	private String orgCode;


	public String getOrderVenId() {
		return orderVenId;
	}

	public void setOrderVenId(String orderVenId) {
		this.orderVenId = orderVenId;
	}

	private String orderVenId;
	private String goodName;

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
