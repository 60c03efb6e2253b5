/*
 * Named group of ImageItem entries, where count is never synced to imageList here.
 */
package com.welnenex.cloudsport.model.comm;

import java.util.List;

public class ImageBucket {
	public String bucketName;
	public int count = 0;
	public List<ImageItem> imageList;
}
