/*
 * Turns a CompositeQuestion tree into a tree of AnsweredQuestion nodes. The copy constructor
 * copies the question fields one by one and applies the same orientation and prevent-mode defaults
 * that QuestionBase2's getters use. It then converts each child through the same constructor. A
 * response is attached afterwards through setResponse.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AnsweredQuestion extends QuestionBase2 {
    @Expose
    protected QuestionAnswer response;
    @Expose
    protected AnsweredQuestion parentQuestion;
    @Expose
    protected List<AnsweredQuestion> childQuestions;

    /**
     * Leaves every field at its default, so childQuestions is null here, unlike the copy
     * constructor, which always sets a list.
     */
    public AnsweredQuestion() {

    }

    /**
     * Assigns references, not copies, so lists such as topics and grades, and the oContent array,
     * are shared with the source object. A change through one object is visible through the other.
     */
    public AnsweredQuestion(CompositeQuestion obj) {
        this.id = obj.id;
        this.dateUpdated = obj.dateUpdated;

        this.catelog = obj.catelog;
        this.title = obj.title;
        this.body = obj.body;
        this.imageUrl = obj.imageUrl;
        this.questionTypeId = obj.questionTypeId;
        this.oContent = obj.oContent;

        this.subjectId = obj.subjectId;
        this.subjectName = obj.subjectName;
        this.answer = obj.answer;
        this.isDetail = obj.isDetail;

        this.questionExplain = obj.questionExplain;
        this.answerExplain = obj.answerExplain;

        this.schoolId = obj.schoolId;
        this.customAttribute = obj.customAttribute;
        this.coreStandards = obj.coreStandards;
        this.grades = obj.grades;
        this.topics = obj.topics;
        this.sameLevelLink = obj.sameLevelLink;
        this.nextLevelLink = obj.nextLevelLink;
        this.ownerId = obj.ownerId;
        this.difficulty = obj.difficulty;

        this.version = obj.version;
        this.sequence = obj.sequence;
        this.isRead = obj.isRead;
        this.canRecord = obj.canRecord;
        this.allowDownload = obj.allowDownload;
        this.noRightAnswerFlag = obj.noRightAnswerFlag;

        // A null orientation is stored as Landscape, the same default getOrientation applies.
        this.orientation = obj.orientation == null ? EnumType.EnumOrientation.Landscape : obj.orientation;
        // Null or empty becomes "None", so a converted question never stores an empty prevent
        // mode.
        this.preventMode = TextUtils.isEmpty(obj.preventMode) ? "None" : obj.preventMode;
        this.skipMsg = obj.skipMsg;
        this.skipYesBtnLabel = obj.skipYesBtnLabel;
        this.skipNoBtnLabel = obj.skipNoBtnLabel;

        this.minTimeMsg = obj.minTimeMsg;
        this.minTime = obj.minTime;

        // Always a fresh list, empty when the source has no children. A source tree three levels
        // deep recurses three levels here.
        this.childQuestions = new ArrayList<>();
        if (obj.childQuestions != null) {
            for (CompositeQuestion cq : obj.childQuestions) {
                AnsweredQuestion aq = new AnsweredQuestion(cq);
                this.childQuestions.add(aq);
            }
        }
    }

    public void setResponse(QuestionAnswer response) {
        this.response = response;
    }

    public List<AnsweredQuestion> getChildQuestions() {
        return childQuestions;
    }
}
