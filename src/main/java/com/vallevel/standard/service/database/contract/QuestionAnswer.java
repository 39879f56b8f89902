/*
 * Records one answer to a question. It holds the student id, the question id, title and image, the
 * question type, the submitted content, the correct answer, a correctness value and an
 * edit-after-submit flag. This class defines setters only, with no getters.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class QuestionAnswer extends ResponseBase {
    @Expose
    private String studentId;
    @Expose
    private String questionId;
    @Expose
    private String questionTitle;
    @Expose
    private String imageUrl;
    @Expose
    private boolean isAllowEditAfterSubmit;
    @Expose
    private EnumType.EnumQuestionType questionType;
    @Expose
    private Object isCorrect;
    @Expose
    private String answerContent;
    @Expose
    private String correctAnswer;

    public void setStudentId(String studentIds) {
        this.studentId = studentIds;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Writes the field isAllowEditAfterSubmit; the setter name drops the "is" prefix.
     */
    public void setAllowEditAfterSubmit(boolean isAllowEditAfterSubmit) {
        this.isAllowEditAfterSubmit = isAllowEditAfterSubmit;
    }

    public void setQuestionType(EnumType.EnumQuestionType questionType) {
        this.questionType = questionType;
    }

    public void setIsCorrect(Object isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }
}
