/*
 * Carries a venue's ID, name and two picture paths as public strings, written through setters and
 * read directly; UserRoles holds these in its venueList.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;

public class VenueRole implements Serializable {
	public String venueId;// 场馆ID

	public String venName;// 体育场名 称
	public String venueSmallPicPath;// 小图标
	public String venueBigPicPath;// 大图标
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public void setVenName(String venName) {
		this.venName = venName;
	}

	public void setVenueSmallPicPath(String venueSmallPicPath) {
		this.venueSmallPicPath = venueSmallPicPath;
	}

	public void setVenueBigPicPath(String venueBigPicPath) {
		this.venueBigPicPath = venueBigPicPath;
	}
}
