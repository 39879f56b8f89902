/*
 * One page of tag responses from a paged listing, holding the items, a count and a next-page link,
 * which has no accessor.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TagPage {
    public void setCount(int count) {
        this.count = count;
    }

    @Expose
    private int count;
    public void setItems(List<TagResponse> items) {
        this.items = items;
    }
    @Expose
    private String nextPageLink;
    @Expose
    private List<TagResponse> items;
}
