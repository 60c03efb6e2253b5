/*
 * Serializable record of one finished workout, all as plain strings: id, type, finish date and
 * time, a finish timestamp, mileage, duration, calories and two share values. Every field has a
 * getter and setter with no parsing or checks, so numeric-looking values stay text until a caller
 * converts them.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * GPS运动历史记录
 */
public class GPSRouteHisInfo implements Serializable {

	// 运动id
	private String gps_Id;
	// 运动类型
	private String type;
	// 完成日期
	private String finishDate;
	// 完成时间
	private String finishTime;
	/**
	 * Stored apart from the date and time fields; this class does not keep the three consistent
	 * with each other.
	 */
	private String finishTimestamp;
	// 里程
	private String mileage;
	// 运动时长
	private String sportDuration;
	// 消耗热量
	private String kcal;
	/**
	 * The two share strings are carried as given; this class attaches no format or meaning to
	 * them.
	 */
	private String share_1;
	private String share_2;

	public String getGps_Id() {
		return gps_Id;
	}

	public void setGps_Id(String gps_Id) {
		this.gps_Id = gps_Id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getFinishTimestamp() {
		return finishTimestamp;
	}

	public void setFinishTimestamp(String finishTimestamp) {
		this.finishTimestamp = finishTimestamp;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getSportDuration() {
		return sportDuration;
	}

	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
	}

	public String getKcal() {
		return kcal;
	}

	public void setKcal(String kcal) {
		this.kcal = kcal;
	}

	public String getShare_1() {
		return share_1;
	}

	public void setShare_1(String share_1) {
		this.share_1 = share_1;
	}

	public String getShare_2() {
		return share_2;
	}

	public void setShare_2(String share_2) {
		this.share_2 = share_2;
	}

}
