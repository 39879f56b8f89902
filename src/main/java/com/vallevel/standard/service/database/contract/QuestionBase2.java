/*
 * Holds question data shared by CompositeQuestion and AnsweredQuestion. This covers text and
 * media, type and difficulty, subject, school and owner ids, tagging lists, and same-level and
 * next-level links. It also holds display and permission flags, plus skip-prompt and minimum-time
 * settings. Most members are plain accessors. Two getters supply defaults: orientation falls back
 * to Landscape and preventMode to "None". AnsweredQuestion's copy constructor applies the same two
 * defaults when it copies fields.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.List;

public class QuestionBase2 extends ResponseBase {
    @Expose
    protected String catelog;
    @Expose
    protected String title;
    @Expose
    protected String body;
    @Expose
    protected String imageUrl;
    @Expose
    protected EnumType.EnumQuestionType questionTypeId;
    @Expose
    protected ContentItem[] oContent;
    @Expose
    protected String subjectId;
    @Expose
    protected String subjectName;
    @Expose
    protected String answer;
    @Expose
    protected String questionExplain;
    @Expose
    protected String answerExplain;
    @Expose
    protected String schoolId;
    @Expose
    protected String customAttribute;
    @Expose
    protected List<NamedResponse> coreStandards;
    @Expose
    protected List<NameResponse> grades;
    @Expose
    protected List<TopicResponse> topics;
    @Expose
    protected String sameLevelLink;
    @Expose
    protected String nextLevelLink;
    @Expose
    protected String ownerId;
    @Expose
    protected EnumType.EnumQuestionDifficulty difficulty;
    @Expose
    protected int version;
    @Expose
    protected int sequence;
    @Expose
    protected boolean isRead;
    @Expose
    protected boolean isDetail;
    @Expose
    protected boolean canRecord;
    @Expose
    protected boolean allowDownload;
    @Expose
    protected boolean noRightAnswerFlag;
    @Expose
    public EnumType.EnumOrientation orientation;
    @Expose
    protected String preventMode;
    @Expose
    protected String skipMsg;
    @Expose
    protected String skipYesBtnLabel;
    @Expose
    protected String skipNoBtnLabel;
    @Expose
    protected String minTimeMsg;
    @Expose
    protected int minTime;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String att) {
        answer = att;
    }

    public EnumType.EnumQuestionType getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(EnumType.EnumQuestionType att) {
        questionTypeId = att;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String value) {
        subjectId = value;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String value) {
        subjectName = value;
    }

    public String getCatelog() {
        return catelog;
    }

    public void setCatelog(String att) {
        catelog = att;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String att) {
        title = att;
    }

    /**
     * Boolean getters add an "is" prefix to the field name, for example isCanRecord for canRecord,
     * while isDetail keeps the field name unchanged.
     */
    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String att) {
        body = att;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public String getCustomAttribute() {
        return customAttribute;
    }

    public void setCustomAttribute(String att) {
        customAttribute = att;
    }

    public EnumType.EnumQuestionDifficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(EnumType.EnumQuestionDifficulty att) {
        difficulty = att;
    }

    public boolean isNoRightAnswerFlag() {
        return noRightAnswerFlag;
    }

    public void setNoRightAnswerFlag(boolean value) {
        this.noRightAnswerFlag = value;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public void setCoreStandards(List<NamedResponse> att) {
        coreStandards = att;
    }

    public String getNextLevelLink() {
        return nextLevelLink;
    }

    public void setNextLevelLink(String att) {
        nextLevelLink = att;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String att) {
        ownerId = att;
    }

    public String getSameLevelLink() {
        return sameLevelLink;
    }

    public void setSameLevelLink(String att) {
        sameLevelLink = att;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String att) {
        schoolId = att;
    }

    public List<TopicResponse> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicResponse> att) {
        topics = att;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int att) {
        version = att;
    }

    public void setSequence(int value) {
        sequence = value;
    }

    public void setRead(boolean value) {
        isRead = value;
    }

    public List<NameResponse> getGrades() {
        return grades;
    }

    public void setGrades(List<NameResponse> grades) {
        this.grades = grades;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * Writes Landscape into the field when it is null, so the first read also changes the stored
     * state, and later serialization carries Landscape instead of null.
     */
    public EnumType.EnumOrientation getOrientation() {
        if (this.orientation == null) {
            this.orientation = EnumType.EnumOrientation.Landscape;
        }
        return orientation;
    }

    public void setOrientation(EnumType.EnumOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Unlike getOrientation, this returns "None" without storing it. For example, a field holding
     * "" still holds "" after the call. TextUtils.isEmpty treats both null and "" as empty.
     */
    public String getPreventMode() {
        if (TextUtils.isEmpty(preventMode)) {
            return "None";
        }

        return preventMode;
    }

    public void setPreventMode(String preventMode) {
        this.preventMode = preventMode;
    }

    /**
     * The skip message and its two button labels are independent strings; nothing here requires
     * that they be set together.
     */
    public void setSkipMsg(String skipMsg) {
        this.skipMsg = skipMsg;
    }

    public void setSkipYesBtnLabel(String skipYesBtnLabel) {
        this.skipYesBtnLabel = skipYesBtnLabel;
    }

    public void setSkipNoBtnLabel(String skipNoBtnLabel) {
        this.skipNoBtnLabel = skipNoBtnLabel;
    }

    public String getSkipMsg() {
        return skipMsg;
    }

    public String getSkipYesBtnLabel() {
        return skipYesBtnLabel;
    }

    public String getSkipNoBtnLabel() {
        return skipNoBtnLabel;
    }

    /**
     * Paired with minTime by name, but each value is set separately.
     */
    public void setMinTimeMsg(String minTimeMsg) {
        this.minTimeMsg = minTimeMsg;
    }

    public String getMinTimeMsg() {
        return minTimeMsg;
    }
}
