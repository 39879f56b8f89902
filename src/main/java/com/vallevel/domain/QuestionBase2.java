/*
 * Base question state shared by question subclasses. It holds Gson-exposed fields received from
 * the server, plus local flags without @Expose (correctFlag, pendingFlag, shown, viewStartMillis).
 * getRecordType turns the recordType string into an enum and falls back to Nothing. Several string
 * getters replace null with "" and store it. hasMinTimePassed gates on minTime, measured from the
 * later of two view start times.
 */
package com.vallevel.domain;

import com.vallevel.domain.EnumType.EnumRecordType;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class QuestionBase2 {

    @Expose
    protected String version;
    @Expose
    protected String id;

    @Expose
    protected String subjectId;
    @Expose
    protected String schoolId;
    @Expose
    protected String ownerId;
    @Expose
    protected String subjectName;
    @Expose
    protected List<Object> topics;
    @Expose
    protected List<Object> grades;
    @Expose
    protected List<Object> coreStandards;
    @Expose
    protected String difficulty;
    @Expose
    protected String catelog;
    @Expose
    protected String dateUpdated;
    @Expose
    protected String questionTypeId;
    @Expose
    protected String answer;
    @Expose
    protected String answerExplain;

    protected Boolean correctFlag = false;
    @Expose
    protected String preventMode;

    protected Boolean pendingFlag = false;
    @Expose
    protected boolean noRightAnswerFlag = false;
    @Expose
    protected boolean allowDownload = false;

    @Expose
    protected String title;
    /**
     * The "" default makes getRecordType return Nothing until a type is set.
     */
    @Expose
    protected String recordType = "";

    @Expose
    protected String isDetail;
    @Expose
    protected String questionExplain;

    @Expose
    protected String imageUrl;

    @Expose
    protected String skipMsg;
    @Expose
    protected String skipYesBtnLabel;
    @Expose
    protected String skipNoBtnLabel;

    @Expose
    protected String sameLevelLink;
    @Expose
    protected String nextLevelLink;

    @Expose
    protected boolean isRead;
    /**
     * Measured in seconds; hasMinTimePassed multiplies it by 1000 to compare against milliseconds.
     */
    @Expose
    protected int minTime;
    @Expose
    protected String minTimeMsg;
    @Expose
    protected String customAttribute;

    protected boolean shown = false;

    /**
     * 0 means no start time has been recorded; hasMinTimePassed then returns false when minTime is
     * positive.
     */
    protected long viewStartMillis = 0l;


    public String getCustomAttribute() {
        return customAttribute;
    }

    public void setCorrectFlag(Boolean correctFlag) {
        this.correctFlag = correctFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    //if there is min time required, then the view start time is required also. else return false.
    public boolean hasMinTimePassed(long viewStartTime){

        if(minTime<=0 ) return true;
        if(viewStartTime<=0 || this.viewStartMillis<=0 ) return false;
        // Counts from the later of the two start times. For example, with minTime 10 and starts at
        // 1000 and 5000 ms, the current time must reach 15000 ms.
        long _start = Math.max(viewStartTime,this.viewStartMillis);
        Date now = new Date();
        //check minTime
        return  (now.getTime()-_start)>=minTime*1000;

    }

    public String getId() {
        return id;
    }

    public void setViewStartMillis(long viewStartMillis) {
        this.viewStartMillis = viewStartMillis;
    }

    public void updateCorrectFlag(Boolean correctFlag) {
        this.correctFlag = correctFlag;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getCorrectFlag() {
        return correctFlag;
    }


    public void setPendingFlag(Boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }


    /**
     * Like the skip getters below, this replaces null with "" and stores it, so callers never
     * receive null.
     */
    public String getMinTimeMsg() {
        if (minTimeMsg == null) {
            minTimeMsg = "";
        }
        return minTimeMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPreventMode() {
        return preventMode;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    /**
     * Enum.valueOf needs the exact, case-sensitive constant name. A null recordType
     * (NullPointerException) or an unknown or empty name (IllegalArgumentException) is caught, and
     * the method returns Nothing.
     */
    public EnumRecordType getRecordType() {
        EnumRecordType type = null;
        try {
            type = Enum.valueOf(EnumRecordType.class, this.recordType);
        } catch (Exception ex) {

        }
        return type == null ? EnumRecordType.Nothing : type;
    }

    public String getSkipMsg() {
        if (skipMsg == null) {
            skipMsg = "";
        }
        return skipMsg;
    }

    public String getSkipNoBtnLabel() {
        if (skipNoBtnLabel == null) {
            skipNoBtnLabel = "";
        }
        return skipNoBtnLabel;
    }

    public String getSkipYesBtnLabel() {
        if (skipYesBtnLabel == null) {
            skipYesBtnLabel = "";
        }
        return skipYesBtnLabel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isNoRightAnswerFlag() {
        return noRightAnswerFlag;
    }

    public boolean isIsRead() {
        return isRead;
    }
}
