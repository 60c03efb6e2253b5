/*
 * Pairs a city name with its number of participants as strings; StepRankingServiceReturn keeps a
 * list of these as city_per.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 城市参与人数
 */
public class CityPer implements Serializable {

	private String cityName;
	/**
	 * The count is a string, so callers parse it to do arithmetic.
	 */
	private String numPer;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNumPer() {
		return numPer;
	}

	public void setNumPer(String numPer) {
		this.numPer = numPer;
	}

}
