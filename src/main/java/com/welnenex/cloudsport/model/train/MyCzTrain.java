/*
 * Wraps a single list of TrainInfo; TrainAddList declares the same classInfolist field and
 * accessors.
 */
package com.welnenex.cloudsport.model.train;

import java.util.List;

public class MyCzTrain {

	private List<TrainInfo> classInfolist;

	public List<TrainInfo> getClassInfolist() {
		return classInfolist;
	}

	public void setClassInfolist(List<TrainInfo> classInfolist) {
		this.classInfolist = classInfolist;
	}

}
