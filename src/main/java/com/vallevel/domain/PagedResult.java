/*
 * Wraps one page of Session2 items; items starts as an empty list, so it stays non-null when the
 * payload omits it.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PagedResult {
    @Expose
    private String count;
    @Expose
    private String nextPageLink;
    @Expose
    private List<Session2> items = new ArrayList<>();


    public List<Session2> getItems() {
        return items;
    }



}
