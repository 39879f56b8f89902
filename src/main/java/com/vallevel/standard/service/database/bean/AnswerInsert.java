/*
 * Maps the same Answer table and the same columns as AnswerBase. It is a standalone class with
 * private fields and has no foreign Question or Session objects. A row is therefore built and
 * saved from plain string ids alone, without loading or holding the related objects. Each accessor
 * only reads or writes its field.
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
public class AnswerInsert {

    /**
     * PK.
     */
    @DatabaseField(id = true)
    private String Id;


    /**
     * Stored as yyyy-MM-dd HH:mm:ss text, so a Date keeps only whole seconds: 10:00:00.600 reads
     * back as 10:00:00.000. DateUpdated follows the same rule.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateAdded", format = "yyyy-MM-dd HH:mm:ss")
    private Date DateAdded;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateUpdated", format = "yyyy-MM-dd HH:mm:ss")
    private Date DateUpdated;


    /**
     * Which Administrator or User added the record.
     */
    @DatabaseField
    private String AddedBy;


    /**
     * Which Administrator or User updated the record last.
     */
    @DatabaseField
    private String UpdatedBy;


    /**
     * Sequence Number.
     */
    @DatabaseField
    private int Sequence;


    /**
     * A primitive, so ActiveFlag, IsCorrect and Sequence save as false, false and 0 unless they
     * are set first.
     */
    @DatabaseField
    private boolean ActiveFlag;


    @DatabaseField
    private boolean IsCorrect;


    /**
     * Stored as a plain string with no foreign mapping, so ORMLite writes it as given and loads no
     * Question object.
     */
    @DatabaseField
    private String QuestionId;


    @DatabaseField
    private String SessionId;


    @DatabaseField
    private String AnswerContent;


    /**
     * Blob type, a byte array.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY, columnName = "AnswerMedia")
    private byte[] AnswerMedia;


    @DatabaseField
    private String StudentId;


    public String getAddedBy() {
        return AddedBy;
    }


    public String getAnswerContent() {
        return AnswerContent;
    }


    /**
     * Returns the field's array itself, so writing into it changes the AnswerMedia this object
     * will save.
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
     * Holds the caller's array by reference rather than copying it.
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


    /**
     * Named setIsCorrect to match the IsCorrect column, while the getter is named isCorrect.
     */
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
