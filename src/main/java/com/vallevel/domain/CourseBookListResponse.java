/*
 * Gson mapping of one page of course books; items starts as an empty list, so a reply without an
 * items key still yields an empty list from getItems.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/*
 {  	
	"count": 1,
  	"nextPageLink": "string",
  	"items": [CourseBookSimpleResponse]
 }
 	 	 */
public class CourseBookListResponse {
	@Expose private List<CourseBookSimpleResponse> items = new ArrayList<CourseBookSimpleResponse>();
	@Expose private String count;
	@Expose private String nextPageLink;
	
	public List<CourseBookSimpleResponse> getItems() {
		return items;
	}

}
