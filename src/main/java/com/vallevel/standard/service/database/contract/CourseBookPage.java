/*
 * One page of a course book listing: simple course book entries, a next-page link and a count.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookPage {

    /**
     * Starts as an empty list, so getItems returns a non-null list unless deserialization replaces
     * it with null.
     */
    @Expose
    private List<CourseBookSimpleResponse> items = new ArrayList<CourseBookSimpleResponse>();
    public List<CourseBookSimpleResponse> getItems() {
        return items;
    }

    @Expose
    private String nextPageLink;

    /**
     * The count is a String here, whereas the other page classes use int.
     */
    @Expose
    private String count;

}
