/*
 * Adds two foreign fields to the Answer row mapping, turning the QuestionId and SessionId columns
 * into Question and Session objects. Each column stores only the referenced object's Id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Object for Answer.
 *
 */
public class Answer extends AnswerBase {

    /**
     * Foreign.
     */
    @DatabaseField(columnName = "QuestionId",
            foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question QuestionObj;


    /**
     * Foreign.
     */
    @DatabaseField(
            columnName = "SessionId", foreign = true,
            maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Session SessionObj;


    public Question getQuestionObj() {
        return QuestionObj;
    }


    public Session getSessionObj() {
        return SessionObj;
    }


    /**
     * Only the Id of questionObj is written to the QuestionId column when this answer is saved.
     */
    public void setQuestionObj(Question questionObj) {
        QuestionObj = questionObj;
    }


    public void setSessionObj(Session sessionObj) {
        SessionObj = sessionObj;
    }

}
