/*
 * Pairs a list of visitor personal entries with a list of visitor dynamic entries through private
 * fields and plain accessors. The getters return the stored lists themselves, so a caller that
 * modifies them changes this object's state.
 */
package com.welnenex.cloudsport.model.personal;

import java.util.List;

public class DynamicPersonal {
	private List<PersonalVisitorEntity> visitorPersonalInfoList;
	private List<PersonalDynamicEntity> visitorDynamicList;

	public List<PersonalVisitorEntity> getVisitorPersonalInfoList() {
		return visitorPersonalInfoList;
	}

	public void setVisitorPersonalInfoList(List<PersonalVisitorEntity> visitorPersonalInfoList) {
		this.visitorPersonalInfoList = visitorPersonalInfoList;
	}

	public List<PersonalDynamicEntity> getVisitorDynamicList() {
		return visitorDynamicList;
	}

	public void setVisitorDynamicList(List<PersonalDynamicEntity> visitorDynamicList) {
		this.visitorDynamicList = visitorDynamicList;
	}
}
