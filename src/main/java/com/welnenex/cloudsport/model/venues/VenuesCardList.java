/*
 * Carries two lists of string-keyed maps as public fields with setters but no getters. Callers
 * read the fields directly, and bean-style mappers see no readable properties.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;
import java.util.Map;

public class VenuesCardList {

	public List<Map<String, String>> venueCardsList;
	public List<Map<String, String>> otherVenueCardsList;

	public void setVenueCardsList(List<Map<String, String>> venueCardsList) {
		this.venueCardsList = venueCardsList;
	}

	public void setOtherVenueCardsList(List<Map<String, String>> otherVenueCardsList) {
		this.otherVenueCardsList = otherVenueCardsList;
	}

}
