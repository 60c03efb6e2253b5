/*
 * Aggregate for one lookup: the user's login info, a single venue, lists of activities, fight
 * orders and sale lines, plus a return type, a signature and its time. Unlike its parts, this
 * class does not implement Serializable. Nothing here computes or checks signStr or signDate; they
 * are kept exactly as set, and unset fields stay null.
 */
package com.welnenex.cloudsport.model.zxing;

import java.util.List;

/**
 * 消费凭证列表
 * 
 */
public class QueryOrders {
	
	private LoginInfo loginInfoEntity;//登录用户信息
	private List<ActivityEntity> activityEntityList;//活动列表
	private VenueEntity venueEntity ;//场馆信息
	private List<FightOrder> fightOrderList;//相关约赛列表
	private List<PayOrder> payOrderMxlist;//销售明细列表
	/**
	 * The code is a String, so tests must compare text, for example "2".equals(getReturnType()),
	 * rather than compare numbers.
	 */
	private String returnType;// '2：过期凭证 1正常凭证'
	private String signStr;//签名
	private String signDate;//签名时间

	public String getSignDate() {
		return signDate;
	}
	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public List<FightOrder> getFightOrderList() {
		return fightOrderList;
	}
	public void setFightOrderList(List<FightOrder> fightOrderList) {
		this.fightOrderList = fightOrderList;
	}
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public LoginInfo getLoginInfoEntity() {
		return loginInfoEntity;
	}
	public void setLoginInfoEntity(LoginInfo loginInfoEntity) {
		this.loginInfoEntity = loginInfoEntity;
	}
	public List<ActivityEntity> getActivityEntityList() {
		return activityEntityList;
	}
	public void setActivityEntityList(List<ActivityEntity> activityEntityList) {
		this.activityEntityList = activityEntityList;
	}
	public VenueEntity getVenueEntity() {
		return venueEntity;
	}
	public void setVenueEntity(VenueEntity venueEntity) {
		this.venueEntity = venueEntity;
	}
	public List<PayOrder> getPayOrderMxlist() {
		return payOrderMxlist;
	}
	public void setPayOrderMxlist(List<PayOrder> payOrderMxlist) {
		this.payOrderMxlist = payOrderMxlist;
	}

	
}
