/*
 * Wraps one list of QueryCoach entries. CzTrainDetail declares a field with the same name and
 * type, so both classes expose the coach list under one property name.
 */
package com.welnenex.cloudsport.model.train;

import com.welnenex.cloudsport.model.coach.QueryCoach;

import java.util.List;

public class CzTrainCoachList {

	private List<QueryCoach> queryCultivateCoachList;

	public List<QueryCoach> getQueryCultivateCoachList() {
		return queryCultivateCoachList;
	}

	public void setQueryCultivateCoachList(List<QueryCoach> queryCultivateCoachList) {
		this.queryCultivateCoachList = queryCultivateCoachList;
	}

	
}
