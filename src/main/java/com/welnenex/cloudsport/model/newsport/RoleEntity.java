/*
 * A serializable set of six role flags, each stored as a string rather than a boolean, so callers
 * test text values and an unset flag is null.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;

public class RoleEntity implements Serializable {

	/**
	 * The flags are independent; nothing here makes them exclusive, so several can be set at once.
	 */
	public String isPersonal;

	public String isVenueAdmin;

	public String isClubAdmin;

	public String isPublicAdmin;

	public String isEventAdmin;

	public String isTrainAdmin;

	public void setIsPersonal(String isPersonal) {
		this.isPersonal = isPersonal;
	}

	public void setIsVenueAdmin(String isVenueAdmin) {
		this.isVenueAdmin = isVenueAdmin;
	}

	public void setIsClubAdmin(String isClubAdmin) {
		this.isClubAdmin = isClubAdmin;
	}

	public void setIsPublicAdmin(String isPublicAdmin) {
		this.isPublicAdmin = isPublicAdmin;
	}

	public void setIsEventAdmin(String isEventAdmin) {
		this.isEventAdmin = isEventAdmin;
	}

	public void setIsTrainAdmin(String isTrainAdmin) {
		this.isTrainAdmin = isTrainAdmin;
	}

}
