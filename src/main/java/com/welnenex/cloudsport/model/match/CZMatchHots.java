/*
 * Holds one picture entry for a competition: a large and a small image path plus a competition id.
 * Each is a String that stays null until its setter runs, and nothing here checks the values.
 */
package com.welnenex.cloudsport.model.match;

public class CZMatchHots {

	      private String bigPicPath;

	      private String competid;
	      
	      private String smallpicpath;//小图

	      
	      
		public String getBigPicPath() {
			return bigPicPath;
		}

		public void setBigPicPath(String bigPicPath) {
			this.bigPicPath = bigPicPath;
		}

		public String getSmallpicpath() {
			return smallpicpath;
		}

		public void setSmallpicpath(String smallpicpath) {
			this.smallpicpath = smallpicpath;
		}

		public String getCompetid() {
			return competid;
		}

		public void setCompetid(String competid) {
			this.competid = competid;
		}
	      
	      
	      
	
	
	
}
