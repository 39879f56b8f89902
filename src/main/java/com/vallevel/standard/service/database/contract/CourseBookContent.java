/*
 * Groups a course book's detail with its lessons' content and a string-to-string resource map;
 * resources has no getter here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class CourseBookContent {

    @Expose
    private List<LessonContent> items;

    @Expose
    private CourseBookDetail courseBook;

    @Expose
    private HashMap<String, String> resources;

    public CourseBookDetail getCourseBook() {
        return this.courseBook;
    }

    public List<LessonContent> getItems() {
        return this.items;
    }
}
