/*
 * Gson mapping of an image URL and its thumbnail URL, with a getter for the full-size URL only.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class ImageUrls {
	
	@Expose private String ImageUrl;
	@Expose private String ImageThumbnailUrl;
	
	public ImageUrls() {
	}

	public String getImageUrl() {
		return ImageUrl;
	}

}
