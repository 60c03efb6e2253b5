/*
 * One type serves both as a list holder and as a list item: it holds a list of its own type next
 * to an id and a picture path.
 */
package com.welnenex.cloudsport.model.train;

import java.util.List;

public class CzTrainHot {

	/**
	 * Each element is itself a CzTrainHot, and nothing stops an element from carrying its own
	 * nested list.
	 */
	private List<CzTrainHot> queryCultivateFocusList;

	private String cultId;

	private String focusPicPath;

	public List<CzTrainHot> getQueryCultivateFocusList() {
		return queryCultivateFocusList;
	}

	public void setQueryCultivateFocusList(List<CzTrainHot> queryCultivateFocusList) {
		this.queryCultivateFocusList = queryCultivateFocusList;
	}

	public String getCultId() {
		return cultId;
	}

	public void setCultId(String cultId) {
		this.cultId = cultId;
	}

	public String getFocusPicPath() {
		return focusPicPath;
	}

	public void setFocusPicPath(String focusPicPath) {
		this.focusPicPath = focusPicPath;
	}

}
