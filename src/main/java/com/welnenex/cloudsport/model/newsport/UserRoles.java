/*
 * Groups one role with the venue and club lists tied to it; all three fields are public and set
 * independently, so any of them may stay null.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;
import java.util.List;

public class UserRoles implements Serializable {
	public RoleEntity role;

	public void setRole(RoleEntity role) {
		this.role = role;
	}

	public void setVenueList(List<VenueRole> venueList) {
		this.venueList = venueList;
	}

	public void setClubList(List<ClubRole> clubList) {
		this.clubList = clubList;
	}

	public List<VenueRole> venueList;
	public List<ClubRole> clubList;
}
