/*
 * Extends BaseModel with one large-image path, which stays null until setBigPicPath is called.
 */
package com.welnenex.cloudsport.model.match;

import com.welnenex.cloudsport.model.base.BaseModel;

public class MatchDetailPhotoModel extends BaseModel {

	private String bigPicPath;

	public String getBigPicPath() {
		return bigPicPath;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

}
