/*
 * Gson-mapped tally of session counts by kind, plus course book and certificate counts and a list
 * of custom labels. Every count starts at zero. Six counts have setters; the two certificate
 * counts and the labels have no setter or getter here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SessionCounts {

    @Expose
    private int courseBookCount = 0;

    @Expose
    private int interactiveSessionCount = 0;

    @Expose
    private int offlineSessionCount = 0;

    @Expose
    private int publicSessionCount = 0;

    @Expose
    private int selfPacedSessionCount = 0;

    @Expose
    private int surverySessionCount = 0;

    @Expose
    private int certificateNewCount = 0;

    @Expose
    private int certificateCount = 0;

    @Expose
    private List<Object> customizeLabels;


    public void setCourseBookCount(int courseBookCount) {
        this.courseBookCount = courseBookCount;
    }

    public void setInteractiveSessionCount(int interactiveSessionCount) {
        this.interactiveSessionCount = interactiveSessionCount;
    }

    public void setOfflineSessionCount(int offlineSessionCount) {
        this.offlineSessionCount = offlineSessionCount;
    }

    public void setPublicSessionCount(int publicSessionCount) {
        this.publicSessionCount = publicSessionCount;
    }

    public void setSelfPacedSessionCount(int selfPacedSessionCount) {
        this.selfPacedSessionCount = selfPacedSessionCount;
    }

    /**
     * The method name spells Survey, but the field it writes is surverySessionCount, and Gson uses
     * that field name as the JSON key.
     */
    public void setSurveySessionCount(int surverySessionCount) {
        this.surverySessionCount = surverySessionCount;
    }
}
