/*
 * Response model for one book: its tags, lessons and the names of the content packages that hold
 * it, on top of the inherited BookSummary fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BookLessonsResponse extends BookSummary {

    protected String title;

    @Expose
    protected List<TagResponse> bookTags;

    @Expose
    protected List<Deck2> lessons;

    /**
     * Names (without ".zip") of the SD-card packages that hold this book's content.
     */
    @Expose
    protected List<String> zipNames;

    public void setTitle2(String title) {
        this.title = title;
    }

    public List<TagResponse> getBookTags() {
        return bookTags;
    }

    public List<Deck2> getLessons() {
        return lessons;
    }

    public String getTitle2() {
        return title;
    }

    public List<String> getZipNames() {
        // Creates the list on first call so callers never get null, and keeps it, so items a
        // caller adds persist.
        if (zipNames == null) {
            zipNames = new ArrayList<>();
        }
        return zipNames;
    }
}
