/*
 * Bundles six separate lists, of TrainInfo, TrainAddress, TrainClass, TrainStage, TrainTime and
 * TrainCoach entries, each with its own getter and setter. No code links an entry in one list to
 * an entry in another or keeps the list sizes equal. Each list reads as null until it is set.
 */
package com.welnenex.cloudsport.model.train;

import java.util.List;

public class TrainAddList{

	/**
	 * Same field name and type as in MyCzTrain.
	 */
	private List<TrainInfo> classInfolist;
	
	private List<TrainAddress> addressList;
	
	private List<TrainClass> culClassList;
	
	/**
	 * The property name and the element type differ: culPeriodList holds TrainStage items, so any
	 * mapping must pair this name with that type.
	 */
	private List<TrainStage> culPeriodList;
	
	private List<TrainTime> culTimeList;
	
	private List<TrainCoach> culCoachList;

	public List<TrainInfo> getClassInfolist() {
		return classInfolist;
	}

	public void setClassInfolist(List<TrainInfo> classInfolist) {
		this.classInfolist = classInfolist;
	}

	public List<TrainAddress> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<TrainAddress> addressList) {
		this.addressList = addressList;
	}

	public List<TrainClass> getCulClassList() {
		return culClassList;
	}

	public void setCulClassList(List<TrainClass> culClassList) {
		this.culClassList = culClassList;
	}

	public List<TrainStage> getCulPeriodList() {
		return culPeriodList;
	}

	public void setCulPeriodList(List<TrainStage> culPeriodList) {
		this.culPeriodList = culPeriodList;
	}

	public List<TrainTime> getCulTimeList() {
		return culTimeList;
	}

	public void setCulTimeList(List<TrainTime> culTimeList) {
		this.culTimeList = culTimeList;
	}

	public List<TrainCoach> getCulCoachList() {
		return culCoachList;
	}

	public void setCulCoachList(List<TrainCoach> culCoachList) {
		this.culCoachList = culCoachList;
	}
	
	
}
