/*
 * Holds one page of Tag2 items with a next-page link and a count kept as a string. Items start as
 * an empty list.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PagedResult {
    @Expose
    private String nextPageLink;
    @Expose
    private String count;
    @Expose
    private List<Tag2> items;

    public PagedResult() {
        items = new ArrayList<>();
    }

    public List<Tag2> getItems() {
        return items;
    }
}
