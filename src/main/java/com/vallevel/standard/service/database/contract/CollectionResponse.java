/*
 * A BookLessonsResponse that also carries its list of ContentSessionResponse items, returned as
 * stored and possibly null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CollectionResponse extends BookLessonsResponse {

    @Expose
    private List<ContentSessionResponse> items;

    public List<ContentSessionResponse> getItems() {
        return items;
    }
}
