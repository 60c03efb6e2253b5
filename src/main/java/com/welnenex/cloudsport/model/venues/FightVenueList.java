/*
 * Extends BaseModel with one list of PayOrderEntity items, exposed under the property name
 * focusVenueList.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

public class FightVenueList extends BaseModel {
	private static final long serialVersionUID = 1L;

	private List<PayOrderEntity> focusVenueList;

	public List<PayOrderEntity> getFocusVenueList() {
		return focusVenueList;
	}
	public void setFocusVenueList(List<PayOrderEntity> focusVenueList) {
		this.focusVenueList = focusVenueList;
	}
	
}
