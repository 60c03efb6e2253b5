/*
 * Models the step ranking response as dataFromServer, then returnValue. returnValue holds the
 * caller's own entry, the first-place entry, the ranked list, club and user counts, a city name,
 * and lists of city and club statistics plus menu entries. Unlike the club list wrappers, every
 * level here has a setter as well as a getter. Each field is null until filled, so callers check
 * each level before reading.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 计步排行
 */
public class StepRankingServiceReturn implements Serializable {

	private DataFromServer dataFromServer;

	public DataFromServer getDataFromServer() {
		return dataFromServer;
	}

	public void setDataFromServer(DataFromServer dataFromServer) {
		this.dataFromServer = dataFromServer;
	}

	public static class DataFromServer implements Serializable {

		private ReturnValue returnValue;

		public ReturnValue getReturnValue() {
			return returnValue;
		}

		public void setReturnValue(ReturnValue returnValue) {
			this.returnValue = returnValue;
		}

	}

	public static class ReturnValue implements Serializable {

		// 自己
		private StepRankBean self;
		// 第一名
		private StepRankBean first;
		/**
		 * The counts are strings, so callers parse them before doing arithmetic.
		 */
		private String clubCount;
		private String user_num;
		/**
		 * A single city name for the whole response, separate from the per-city lists below.
		 */
		private String cityName;
		/**
		 * The ranked people; self and first are separate fields and are not taken from this list
		 * here.
		 */
		private List<StepRankBean> list;
		/**
		 * Each list holds one kind of statistic: CityAvg for average mileage, CityPer for
		 * participants, and ClubAvg, ClubPer and ClubNum for the club equivalents.
		 */
		private List<CityAvg> city_avg;
		private List<CityPer> city_per;
		private List<ClubAvg> club_avg;
		private List<ClubPer> club_per;
		private List<ClubNum> club_num;
		/**
		 * Menu entries in the order filled; each carries only a name.
		 */
		private List<MenuModel> menus;

		public StepRankBean getSelf() {
			return self;
		}

		public void setSelf(StepRankBean self) {
			this.self = self;
		}

		public StepRankBean getFirst() {
			return first;
		}

		public void setFirst(StepRankBean first) {
			this.first = first;
		}

		public String getClubCount() {
			return clubCount;
		}

		public void setClubCount(String clubCount) {
			this.clubCount = clubCount;
		}

		public String getUser_num() {
			return user_num;
		}

		public void setUser_num(String user_num) {
			this.user_num = user_num;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public List<StepRankBean> getList() {
			return list;
		}

		public void setList(List<StepRankBean> list) {
			this.list = list;
		}

		public List<CityAvg> getCity_avg() {
			return city_avg;
		}

		public void setCity_avg(List<CityAvg> city_avg) {
			this.city_avg = city_avg;
		}

		public List<CityPer> getCity_per() {
			return city_per;
		}

		public void setCity_per(List<CityPer> city_per) {
			this.city_per = city_per;
		}

		public List<ClubAvg> getClub_avg() {
			return club_avg;
		}

		public void setClub_avg(List<ClubAvg> club_avg) {
			this.club_avg = club_avg;
		}

		public List<ClubPer> getClub_per() {
			return club_per;
		}

		public void setClub_per(List<ClubPer> club_per) {
			this.club_per = club_per;
		}

		public List<ClubNum> getClub_num() {
			return club_num;
		}

		public void setClub_num(List<ClubNum> club_num) {
			this.club_num = club_num;
		}

		public List<MenuModel> getMenus() {
			return menus;
		}

		public void setMenus(List<MenuModel> menus) {
			this.menus = menus;
		}

	}

}
