/*
 * Holds one recorded answer to a question: which content it belongs to, the answer in each form
 * (fill-in text, open-ended text, drawing, recording, selectable options), a correctness value and
 * a sequence number. Every field is marked @Expose, so each one is written and read by a Gson
 * instance configured to serialize only annotated fields. Most members are plain setters. clone is
 * the one method with logic: it builds a new instance that shares most values with the source but
 * starts with its own empty option list.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Answer2 {
    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public void setCorrectAnswerNum(int correctAnswerNum) {
        this.correctAnswerNum = correctAnswerNum;
    }

    public void setContentType(EnumType.EnumQuestionType contentType) {
        this.contentType = contentType;
    }

    /**
     * The value goes into isCorrect, which is typed Object, so no particular type is enforced
     * here; a Boolean, a String or any other object is accepted as given.
     */
    public void setCorrect(Object correct) {
        isCorrect = correct;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Expose
    private int correctAnswerNum;
    @Expose
    private EnumType.EnumQuestionType contentType;
    @Expose
    private String fillBlank;
    @Expose
    private String openEnded;
    @Expose
    private String drawImage;
    public void setOptions(List<SelectableOption> options) {
        this.options = options;
    }

    @Expose
    private String contentId;
    @Expose
    private List<SelectableOption> options;
    /**
     * Declared as Object rather than boolean, so it can also be null when no correctness value has
     * been set.
     */
    @Expose
    private Object isCorrect;

    public void setNoRightAnswerFlag(boolean noRightAnswerFlag) {
        this.noRightAnswerFlag = noRightAnswerFlag;
    }

    public List<SelectableOption> getOptions() {
        return options;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    @Expose
    private double sequence;

    public double getSequence() {
        return sequence;
    }

    public void setDrawImage(String drawImage) {
        this.drawImage = drawImage;
    }

    /**
     * Builds the copy by direct field assignment instead of super.clone, so no Cloneable check or
     * CloneNotSupportedException applies. Strings, the enum, numbers and flags are copied
     * directly, and the isCorrect object is shared with the source. options becomes a new empty
     * ArrayList, so the source's options are not carried over and later changes to either list do
     * not affect the other.
     */
    @Override
    public Answer2 clone() {
        Answer2 answer2 = new Answer2();
        answer2.contentId = contentId;
        answer2.contentTitle = contentTitle;
        answer2.contentType = contentType;
        answer2.isCorrect = isCorrect;
        answer2.options = new ArrayList<>();
        answer2.fillBlank = fillBlank;
        answer2.openEnded = openEnded;
        answer2.correctAnswerNum = correctAnswerNum;
        answer2.drawImage = drawImage;
        answer2.recording = recording;
        answer2.sequence = sequence;
        answer2.noRightAnswerFlag = noRightAnswerFlag;
        return answer2;
    }

    @Expose
    private String contentTitle;
    public void setFillBlank(String fillBlank) {
        this.fillBlank = fillBlank;
    }

    @Expose
    private String recording;
    @Expose
    private boolean noRightAnswerFlag;

    public String getContentId() {
        return contentId;
    }

    public boolean isNoRightAnswerFlag() {
        return noRightAnswerFlag;
    }

    public void setOpenEnded(String openEnded) {
        this.openEnded = openEnded;
    }
}
