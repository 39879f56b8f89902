/*
 * Maps the CourseBookLesson table, the join between course books and lessons, holding both ids, an
 * order value, an IsDownloaded flag and audit fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Declares no id field, so ORMLite Dao calls that need a primary key, such as update, delete by
 * object and queryForId, cannot be used on rows of this table.
 */
@DatabaseTable(tableName = "CourseBookLesson")
public class CourseBookLessonBase {
    /**
     * New objects start as true; the value read from the table replaces it on load.
     */
    @DatabaseField
    protected boolean IsDownloaded = true;

    /**
     * Sets the order of this lesson within its course book; getLessons in CourseBook follows the
     * collection order and does not sort by this value.
     */
    @DatabaseField
    protected int Sequence;

    @DatabaseField
    protected String CourseBookId;

    @DatabaseField
    protected String LessonId;

    @DatabaseField
    protected String AddedBy;

    /**
     * Stored as text in this pattern, keeping whole seconds only.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField
    protected String UpdatedBy;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    public String getAddedBy() {
        return AddedBy;
    }

    public String getCourseBookId() {
        return CourseBookId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getLessonId() {
        return LessonId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public boolean isDownloaded() {
        return IsDownloaded;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setCourseBookId(String courseBookId) {
        CourseBookId = courseBookId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setDownloaded(boolean downloaded) {
        IsDownloaded = downloaded;
    }

    public void setLessonId(String lessonId) {
        LessonId = lessonId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
