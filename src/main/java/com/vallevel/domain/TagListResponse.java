/*
 * Gson mapping of one page of tags; items starts empty, so a reply without an items key yields an
 * empty list rather than null.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/*
 {  	
	"count": 1,
  	"nextPageLink": "string",
  	"items": [Tag2]
 }
 	 	 */
public class TagListResponse {
	@Expose private List<Tag2> items = new ArrayList<Tag2>();
	@Expose private String count;
	@Expose private String nextPageLink;
	
	public List<Tag2> getItems() {
		return items;
	}
}
