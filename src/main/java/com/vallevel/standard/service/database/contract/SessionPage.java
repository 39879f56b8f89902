/*
 * One page of sessions from a paged listing, holding the items, a count and a next-page link,
 * which has no accessor.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SessionPage {

    public List<SessionResponse> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Expose
    private int count;
    public void setItems(List<SessionResponse> items) {
        this.items = items;
    }

    @Expose
    private List<SessionResponse> items;
    @Expose
    private String nextPageLink;
}
