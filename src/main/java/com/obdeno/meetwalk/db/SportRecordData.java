/*
 * Serializable holder for one sport record's values, all kept as strings, plus a list of
 * GPSPositionModule points. It does no conversion or validation, so each getter returns exactly
 * what its setter stored, or null if it was never set.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes positions, so when that list is set, it and every element in
 * it must be serializable.
 */
public class SportRecordData implements Serializable {
	private String userId; // 用户ID
	/**
	 * Quantities such as mileage, duration and averageSpeed are strings here; parsing and
	 * formatting are left to the code that fills and reads them.
	 */
	private String mileage;// 运动里程
	private String sportDuration;// 运动时长
	private String sportType;// 运动类型
	/**
	 * Longitude and latitude are separate string fields, independent of the coordinates held in
	 * positions.
	 */
	private String longitude;
	private String latitude;
	private String targetId;// 目标记录id
	private String teamId;// 组队记录id
	private String averageSpeed;// 平均配速
	private String sport_time;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list are visible
	 * through getPositions.
	 */
	private List<GPSPositionModule> positions;
	private String fkId;
	private String isQualify;
	private String isTryRun;
	private String timeConsum;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getSportDuration() {
		return sportDuration;
	}
	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	
	public List<GPSPositionModule> getPositions() {
		return positions;
	}
	public void setPositions(List<GPSPositionModule> positions) {
		this.positions = positions;
	}
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public String getSport_time() {
		return sport_time;
	}
	public void setSport_time(String sport_time) {
		this.sport_time = sport_time;
	}
	public String getFkId() {
		return fkId;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	public String getIsQualify() {
		return isQualify;
	}
	public void setIsQualify(String isQualify) {
		this.isQualify = isQualify;
	}
	public String getIsTryRun() {
		return isTryRun;
	}
	public void setIsTryRun(String isTryRun) {
		this.isTryRun = isTryRun;
	}
	public String getTimeConsum() {
		return timeConsum;
	}
	public void setTimeConsum(String timeConsum) {
		this.timeConsum = timeConsum;
	}
	
}
