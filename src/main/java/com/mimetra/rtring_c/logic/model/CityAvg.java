/*
 * Pairs a city name with its average mileage, both as strings; StepRankingServiceReturn keeps a
 * list of these as city_avg.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 城市平均里程
 */
public class CityAvg implements Serializable {

	private String cityName;
	/**
	 * Kept as text; it is not parsed here.
	 */
	private String mileage;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
