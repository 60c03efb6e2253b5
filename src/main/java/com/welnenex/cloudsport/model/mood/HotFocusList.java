/*
 * Wraps a list of HotFocus. The getter returns whatever list the setter last stored, or null.
 */
package com.welnenex.cloudsport.model.mood;

import java.util.List;

public class HotFocusList {


	private List<HotFocus> hotFocusList;

	public List<HotFocus> getHotFocusList() {
		return hotFocusList;
	}

	public void setHotFocusList(List<HotFocus> hotFocusList) {
		this.hotFocusList = hotFocusList;
	}
	
	
	
}
