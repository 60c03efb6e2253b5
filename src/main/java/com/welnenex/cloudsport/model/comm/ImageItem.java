/*
 * One selectable image with an id and two paths, where isSelected starts false.
 */
package com.welnenex.cloudsport.model.comm;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
