/*
 * Wraps a single list of activity maps, each a string-to-string map, behind a public field and a
 * setter.
 */
package com.welnenex.cloudsport.model.newvenues;

import java.util.List;
import java.util.Map;

public class VenuesNewSportsList {
	public List<Map<String,String>> activityList;

	public void setActivityList(List<Map<String, String>> activityList) {
		this.activityList = activityList;
	}
}
