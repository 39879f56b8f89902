/*
 * Gson request body holding content ids; the getter creates and stores an empty list when none is
 * set, so callers can add to it directly.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContentIdsRequest {
	@Expose private List<String> contentIds; 
	
	public ContentIdsRequest() {
		
	}

	public List<String> getContentIds() {
		if (contentIds == null)
			contentIds = new ArrayList<String>();
		return contentIds;
	}
}
