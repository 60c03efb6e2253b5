/*
 * Serializable value object for one GPS route point, holding string fields that GPSPositionDao
 * stores in the GPSPositionInfo text columns. Speed defaults to "0.0", pause to false and strength
 * to 0.5, and no setter checks its input.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * GPS路线中的一个坐标点模型类
 * 
 */
public class GPSPositionModule implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 2872768922032148288L;

	/**
	 * GPSPositionDao writes neither recordTimeStamp nor strength, so points read back from the
	 * database carry null and the 0.5 default.
	 */
	private String recordTimeStamp;
	// 纬度
	private String lat;
	// 经度
	private String lng;
	
	// 速度
	private String sp = "0.0";
	
	//暂停运动还是继续运动
	private boolean pauseP = false;
	
	private String ts;
	//里程
	private String km;
	//运动耗时
	private String t;

	//信号强度
	private Double strength = 0.5;

	public String getRecordTimeStamp() {
		return recordTimeStamp;
	}

	public void setRecordTimeStamp(String recordTimeStamp) {
		this.recordTimeStamp = recordTimeStamp;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

 
	public String getSp() {
		return sp;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	
	
	public boolean isPauseP() {
		return pauseP;
	}

	public void setPauseP(boolean pauseP) {
		this.pauseP = pauseP;
	}

	

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public Double getStrength() {
		return strength;
	}

	public void setStrength(Double strength) {
		this.strength = strength;
	}

}
