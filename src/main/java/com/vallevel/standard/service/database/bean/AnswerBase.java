/*
 * Maps the Answer table's columns for ORMLite: an Id primary key, audit columns, a correctness
 * flag, text and binary answer content, and the question, session and student ids as plain
 * strings. Answer extends it and adds foreign Question and Session objects over the same
 * QuestionId and SessionId columns. The getters and setters only read and write fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for Answer.
 *
 */
@DatabaseTable(tableName = "Answer")
public class AnswerBase {

    /**
     * PK.
     */
    @DatabaseField(id = true)
    protected String Id;


    /**
     * Written as yyyy-MM-dd HH:mm:ss text, so milliseconds are dropped: 14:20:05.400 reads back as
     * 14:20:05.000. DateUpdated below behaves the same.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateAdded", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateUpdated", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;


    /**
     * Which Administrator or User added the record.
     */
    @DatabaseField
    protected String AddedBy;


    /**
     * Which Administrator or User updated the record last.
     */
    @DatabaseField
    protected String UpdatedBy;


    /**
     * Sequence Number.
     */
    @DatabaseField
    protected int Sequence;


    @DatabaseField
    protected boolean ActiveFlag;


    /**
     * The column name comes from the field, IsCorrect, while the accessors are named isCorrect and
     * setIsCorrect. It is a primitive, so an answer saved without setting it stores false.
     */
    @DatabaseField
    protected boolean IsCorrect;


    /**
     * Holds the question's Id as text, in the same QuestionId column that Answer's foreign
     * QuestionObj maps.
     */
    @DatabaseField
    protected String QuestionId;


    @DatabaseField
    protected String SessionId;


    @DatabaseField
    protected String AnswerContent;


    /**
     * Blob type, a byte array.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY, columnName = "AnswerMedia")
    protected byte[] AnswerMedia;


    @DatabaseField
    protected String StudentId;


    public String getAddedBy() {
        return AddedBy;
    }


    public String getAnswerContent() {
        return AnswerContent;
    }


    /**
     * Returns the stored array itself, not a copy, so any change the caller makes to it alters the
     * value this bean will later save.
     */
    public byte[] getAnswerMedia() {
        return AnswerMedia;
    }


    public Date getDateAdded() {
        return DateAdded;
    }


    public Date getDateUpdated() {
        return DateUpdated;
    }


    public String getId() {
        return Id;
    }


    public String getQuestionId() {
        return QuestionId;
    }


    public int getSequence() {
        return Sequence;
    }


    public String getSessionId() {
        return SessionId;
    }


    public String getStudentId() {
        return StudentId;
    }


    public String getUpdatedBy() {
        return UpdatedBy;
    }


    public boolean isActiveFlag() {
        return ActiveFlag;
    }


    public boolean isCorrect() {
        return IsCorrect;
    }


    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }


    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }


    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }


    /**
     * Keeps the caller's array by reference, so later edits to that array change what is saved.
     */
    public void setAnswerMedia(byte[] answerMedia) {
        AnswerMedia = answerMedia;
    }


    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }


    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }


    public void setId(String id) {
        Id = id;
    }


    public void setIsCorrect(boolean isCorrect) {
        IsCorrect = isCorrect;
    }


    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }


    public void setSequence(int sequence) {
        Sequence = sequence;
    }


    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }


    public void setStudentId(String studentId) {
        StudentId = studentId;
    }


    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

}
