/*
 * Wraps the club member ranking response as dataFromServer, then returnValue, then a list of
 * StepRankBean. There are getters only, and each level stays null until filled, so callers check
 * every step.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 俱乐部成员排行列表
 */
public class ClubMemberListServiceReturnValue implements Serializable {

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
		 * The order is kept as filled; the rank is carried inside each StepRankBean.
		 */
		private List<StepRankBean> list;

		public List<StepRankBean> getList() {
			return list;
		}

	}

}
