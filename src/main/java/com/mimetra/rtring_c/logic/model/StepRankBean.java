/*
 * One person in a step ranking: id, nickname, avatar link, mileage, steps, rank, total mileage,
 * total steps and city rank. All are strings with a getter and a setter each.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 计步排行中的一人
 * 排行（会以 JSON 缓存，fastjson 读回时用 setter）
 */
public class StepRankBean implements Serializable {

	private String userId;
	private String nickname;
	private String imgUrl;
	/**
	 * Mileage and steps are separate from the totalMileage and totalSteps fields below; nothing
	 * here links the two pairs.
	 */
	private String mileage;
	private String steps;
	/**
	 * Rank is text, so string order does not match numeric order; for example "10" sorts before
	 * "9".
	 */
	private String ranking;
	private String totalMileage;
	private String totalSteps;
	/**
	 * City rank is kept apart from ranking, so one person can carry two different positions.
	 */
	private String cityRanking;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public String getTotalSteps() {
		return totalSteps;
	}

	public void setTotalSteps(String totalSteps) {
		this.totalSteps = totalSteps;
	}

	public String getCityRanking() {
		return cityRanking;
	}

	public void setCityRanking(String cityRanking) {
		this.cityRanking = cityRanking;
	}

}
