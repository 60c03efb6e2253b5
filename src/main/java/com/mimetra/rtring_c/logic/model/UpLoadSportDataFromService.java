/*
 * The response to uploading the day's sport data, wrapped as dataFromServer with a server time and
 * a returnValue. returnValue carries a share link, steps, kcal, a defeat percentage, a rank
 * number, a start place and two comma-separated comparison strings. All are strings with getters
 * only.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 上传当天运动数据的返回结果
 */
public class UpLoadSportDataFromService implements Serializable {

	private DataFromServer dataFromServer;

	public DataFromServer getDataFromServer() {
		return dataFromServer;
	}

	public static class DataFromServer implements Serializable {

		// 服务器时间 yyyy-MM-dd HH:mm:ss
		private String service_time;
		private ReturnValue returnValue;

		public String getService_time() {
			return service_time;
		}

		public ReturnValue getReturnValue() {
			return returnValue;
		}

	}

	public static class ReturnValue implements Serializable {

		private String shareUrl;
		private String steps;
		private String kcal;
		// 击败百分比
		private String defeat;
		/**
		 * Rank number as text; it is not parsed here.
		 */
		private String rank_no;
		private String start_place;
		// 逗号分隔
		private String comp_distance;
		// 逗号分隔，每项 "食物~说明"
		private String comp_energy;

		public String getShareUrl() {
			return shareUrl;
		}

		public String getSteps() {
			return steps;
		}

		public String getKcal() {
			return kcal;
		}

		public String getDefeat() {
			return defeat;
		}

		public String getRank_no() {
			return rank_no;
		}

		public String getStart_place() {
			return start_place;
		}

		public String getComp_distance() {
			return comp_distance;
		}

		public String getComp_energy() {
			return comp_energy;
		}

	}

}
