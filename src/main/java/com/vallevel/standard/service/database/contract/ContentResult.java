/*
 * Carries the result for one piece of content: its id, title, type and sequence. It also holds
 * lists of key-value pairs for draw images, recordings, fill blanks and open-endeds, per-option
 * progress entries, and an overall progress text and percentage. Values are set one at a time
 * through setters, and only some of them (id, sequence and a few lists) have getters.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ContentResult {
    @Expose
    private String contentId;
    @Expose
    private String contentTitle;
    @Expose
    private EnumQuestionType contentType;
    @Expose
    private boolean noRightAnswerFlag;
    @Expose
    private List<KeyValuePair> drawImages;
    @Expose
    private List<KeyValuePair> recordings;
    @Expose
    private List<KeyValuePair> fillBlanks;
    @Expose
    private List<KeyValuePair> openEndeds;
    @Expose
    private double sequence;
    @Expose
    private List<ProgressOption> options;
    @Expose
    private String progress;
    @Expose
    private double percentage;

    public String getContentId() {
        return contentId;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setContentType(EnumQuestionType contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDrawImages(List<KeyValuePair> drawImages) {
        this.drawImages = drawImages;
    }

    public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.noRightAnswerFlag = noRightAnswerFlag;
    }

    public List<KeyValuePair> getDrawImages() {
        return drawImages;
    }

    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setFillBlanks(List<KeyValuePair> fillBlanks) {
        this.fillBlanks = fillBlanks;
    }

    public List<KeyValuePair> getFillBlanks() {
        return fillBlanks;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setOpenEndeds(List<KeyValuePair> openEndeds) {
        this.openEndeds = openEndeds;
    }

    public List<KeyValuePair> getOpenEndeds() {
        return openEndeds;
    }

    public void setOptions(List<ProgressOption> options) {
        this.options = options;
    }

    public List<ProgressOption> getOptions() {
        return options;
    }

    public void setRecordings(List<KeyValuePair> recordings) {
        this.recordings = recordings;
    }

    public double getSequence() {
        return sequence;
    }
}
