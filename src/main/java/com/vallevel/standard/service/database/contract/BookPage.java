/*
 * One page of book summaries from a paged listing, holding the items, a count and a link to the
 * next page; nextPageLink has no accessor in this class.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BookPage {
    public void setCount(int count) {
        this.count = count;
    }

    @Expose
    private int count;

    public void setItems(List<BookSummary> items) {
        this.items = items;
    }

    @Expose
    private List<BookSummary> items;

    @Expose
    private String nextPageLink;
}
