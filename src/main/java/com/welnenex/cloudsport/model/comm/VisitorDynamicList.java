/*
 * Wraps a list of PersonalDynamicEntity items in a package-private field, so same-package code can
 * also read or replace it directly.
 */
package com.welnenex.cloudsport.model.comm;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

public class VisitorDynamicList extends BaseModel {

	private static final long serialVersionUID = 1L;

	List<PersonalDynamicEntity> visitorDynamicList;

	public List<PersonalDynamicEntity> getVisitorDynamicList() {
		return visitorDynamicList;
	}

	public void setVisitorDynamicList(List<PersonalDynamicEntity> visitorDynamicList) {
		this.visitorDynamicList = visitorDynamicList;
	}


}
