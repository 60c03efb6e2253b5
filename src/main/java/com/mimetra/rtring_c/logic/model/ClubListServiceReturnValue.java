/*
 * Wraps the club ranking response as dataFromServer, then returnValue, then a list of ClubRank.
 * There are getters only, and each level stays null until something fills it, so callers check
 * every step.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 俱乐部排行列表
 */
public class ClubListServiceReturnValue implements Serializable {

	private DataFromServer dataFromServer;

	public DataFromServer getDataFromServer() {
		return dataFromServer;
	}

	public static class DataFromServer implements Serializable {

		private ReturnValue returnValue;

		public ReturnValue getReturnValue() {
			return returnValue;
		}

	}

	public static class ReturnValue implements Serializable {

		/**
		 * The list order is kept exactly as filled; nothing here sorts it.
		 */
		private List<ClubRank> list;

		public List<ClubRank> getList() {
			return list;
		}

	}

}
