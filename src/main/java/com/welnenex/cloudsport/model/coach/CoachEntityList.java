/*
 * Wraps a list of QueryCoach entries in one field with a plain getter and setter, and the list is
 * null until set.
 */
package com.welnenex.cloudsport.model.coach;

import java.util.List;

public class CoachEntityList {
	private List<QueryCoach> coachEntityList;

	public List<QueryCoach> getCoachEntityList() {
		return coachEntityList;
	}

	public void setCoachEntityList(List<QueryCoach> coachEntityList) {
		this.coachEntityList = coachEntityList;
	}


}
