/*
 * Holds one lesson's id, its CompositeQuestion contents and a string-to-string resource map, all
 * returned as stored and possibly null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class LessonContent {

    @Expose
    private String lessonId;

    @Expose
    private List<CompositeQuestion> contents;

    @Expose
    private HashMap<String, String> resources;

    public List<CompositeQuestion> getContents() {
        return this.contents;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public HashMap<String, String> getResources() {
        return this.resources;
    }
}
