/*
 * Groups three independent lists, of ExerciseEntity, ClubEntity and PublicNoEntity items, in one
 * object. Each list is null until its setter runs, and each keeps the exact list it is given.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.util.List;

public class RelationList {
	/**
	 * This list is named exerList here, while NoteEntity names its ExerciseEntity list
	 * exerciseList.
	 */
	private List<ExerciseEntity> exerList;
	
	private List<ClubEntity> clubList;
	
	private List<PublicNoEntity> publicNoList;

	public List<ExerciseEntity> getExerList() {
		return exerList;
	}

	public void setExerList(List<ExerciseEntity> exerList) {
		this.exerList = exerList;
	}

	public List<ClubEntity> getClubList() {
		return clubList;
	}

	public void setClubList(List<ClubEntity> clubList) {
		this.clubList = clubList;
	}

	public List<PublicNoEntity> getPublicNoList() {
		return publicNoList;
	}

	public void setPublicNoList(List<PublicNoEntity> publicNoList) {
		this.publicNoList = publicNoList;
	}
	
}
