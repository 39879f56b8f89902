/*
 * One student's answer to one question in a session: text, media, a correctness flag and a
 * separate untyped correctness value, plus a file name built from the ids.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.common.sdcard.ZipTool;
import com.google.gson.annotations.Expose;

public class StudentAnswer {

    @Expose
    private String answerContent;

    @Expose
    private String answerMedia;

    @Expose
    private boolean isCorrect;

    /**
     * Independent of isCorrect, since neither setter updates the other; being an Object, its JSON
     * form follows the runtime type of the stored value.
     */
    @Expose
    private Object isCorrectObj;

    @Expose
    private String questionId;

    @Expose
    private String sessionId;

    @Expose
    private String studentId;

    public String getAnswerContent() {
        return this.answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public boolean isCorrect() {
        return this.isCorrect;
    }

    public void setCorrect(boolean correct) {
        this.isCorrect = correct;
    }

    public String getAnswerMedia() {
        return this.answerMedia;
    }


    public void setAnswerMedia(String answerMedia) {
        this.answerMedia = answerMedia;
    }

    /**
     * Joins ZipTool.answersDir and the session, student and question ids with underscores: ids
     * "s1", "u2" and "q3" give answersDir + "_s1_u2_q3.json". A null id is written as "null", so
     * two answers missing the same ids share a name.
     */
    public String getFileName() {
        return ZipTool.answersDir + "_" + getSessionId() + "_" + getStudentId() + "_" + getQuestionId() + ".json";
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setIsCorrectObj(Object isCorrectObj) {
        this.isCorrectObj = isCorrectObj;
    }

    public Object getIsCorrectObj() {
        return isCorrectObj;
    }
}
