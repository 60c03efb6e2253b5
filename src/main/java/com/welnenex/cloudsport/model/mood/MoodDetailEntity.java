/*
 * Pairs one ShowEntity with a list of MoodPraiseList items. Either may be null until set, and the
 * list is kept by reference.
 */
package com.welnenex.cloudsport.model.mood;

import java.util.List;

public class MoodDetailEntity {

	private List<MoodPraiseList> praiseList;

	private ShowEntity showEntity;

	public List<MoodPraiseList> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(List<MoodPraiseList> praiseList) {
		this.praiseList = praiseList;
	}

	public ShowEntity getShowEntity() {
		return showEntity;
	}

	public void setShowEntity(ShowEntity showEntity) {
		this.showEntity = showEntity;
	}
	
	
}
