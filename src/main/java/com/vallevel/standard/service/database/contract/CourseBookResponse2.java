/*
 * A CourseBookSimpleResponse extended with an intro page string and a list of DeckInfo lessons,
 * each with a plain getter and setter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBookResponse2 extends CourseBookSimpleResponse {

    public String getIntroPage() {
        return introPage;
    }

    public List<DeckInfo> getLessons() {
        return lessons;
    }

    @Expose
    private String introPage;

    public void setIntroPage(String introPage) {
        this.introPage = introPage;
    }

    @Expose
    private List<DeckInfo> lessons;

    public void setLessons(List<DeckInfo> lessons) {
        this.lessons = lessons;
    }
}
