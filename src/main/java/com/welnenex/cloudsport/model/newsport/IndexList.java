/*
 * Holds two separate ExerciseEntity lists, each null until its setter stores the caller's
 * reference.
 */
package com.welnenex.cloudsport.model.newsport;

import java.util.List;

public class IndexList {


	public List<ExerciseEntity> relActivityList;

	public List<ExerciseEntity> activityList;

	public void setRelActivityList(List<ExerciseEntity> relActivityList) {
		this.relActivityList = relActivityList;
	}

	public void setActivityList(List<ExerciseEntity> activityList) {
		this.activityList = activityList;
	}

}
