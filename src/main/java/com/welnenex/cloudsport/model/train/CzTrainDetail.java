/*
 * Groups the parts of one detail view: a single CzTrain record plus lists of addresses, album
 * entries, members and coaches. Each part is set and read on its own, and no code here checks how
 * the parts relate to each other. A list that was never set reads as null, not as an empty list.
 */
package com.welnenex.cloudsport.model.train;

import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.model.comm.AlbumEntity;

import java.util.List;

public class CzTrainDetail {

	private List<CzTrainAddress> addList;
	/**
	 * This is the only field that is not a list; no code here ties the lists to this record.
	 */
	private CzTrain queryCultivateInfo;
	private List<AlbumEntity> albumList;
	private List<CzTrainMember> cultivateMemberList;
	/**
	 * Same name and type as the single field in CzTrainCoachList.
	 */
	private List<QueryCoach> queryCultivateCoachList;

	public List<CzTrainAddress> getAddList() {
		return addList;
	}

	public void setAddList(List<CzTrainAddress> addList) {
		this.addList = addList;
	}

	public CzTrain getQueryCultivateInfo() {
		return queryCultivateInfo;
	}

	public void setQueryCultivateInfo(CzTrain queryCultivateInfo) {
		this.queryCultivateInfo = queryCultivateInfo;
	}

	public List<AlbumEntity> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<AlbumEntity> albumList) {
		this.albumList = albumList;
	}

	public List<CzTrainMember> getCultivateMemberList() {
		return cultivateMemberList;
	}

	public void setCultivateMemberList(List<CzTrainMember> cultivateMemberList) {
		this.cultivateMemberList = cultivateMemberList;
	}

	public List<QueryCoach> getQueryCultivateCoachList() {
		return queryCultivateCoachList;
	}

	public void setQueryCultivateCoachList(List<QueryCoach> queryCultivateCoachList) {
		this.queryCultivateCoachList = queryCultivateCoachList;
	}


}
