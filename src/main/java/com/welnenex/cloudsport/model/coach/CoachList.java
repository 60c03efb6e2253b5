/*
 * Has the same shape as CoachEntityList: one QueryCoach list, stored and returned by reference
 * with no copy, and null until set.
 */
package com.welnenex.cloudsport.model.coach;

import java.util.List;

/**
 * 教练列表
 *
 *
 */
public class CoachList {
	private List<QueryCoach> coachEntityList;

	public List<QueryCoach> getCoachEntityList() {
		return coachEntityList;
	}

	public void setCoachEntityList(List<QueryCoach> coachEntityList) {
		this.coachEntityList = coachEntityList;
	}


}
