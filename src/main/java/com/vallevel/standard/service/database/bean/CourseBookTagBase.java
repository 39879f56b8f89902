/*
 * Maps the CourseBookTag join table: the tag and course book ids, an ordering number, and who
 * added or updated the link and when.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * No field is marked as id, so Dao methods keyed on a primary key, such as update and queryForId,
 * are not available for this table.
 */
@DatabaseTable(tableName = "CourseBookTag")
public class CourseBookTagBase {
    /**
     * Primitive, so an unset order is 0; nothing in CourseBook sorts by it.
     */
    @DatabaseField
    protected int Sequence;

    /**
     * CourseBook.getBookTagIds returns this value, with duplicates removed, for links whose tag
     * object is present.
     */
    @DatabaseField
    protected String TagId;

    @DatabaseField
    protected String CourseBookId;

    @DatabaseField
    protected String AddedBy;

    /**
     * Both timestamps use the same text pattern and keep whole seconds only.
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

    public int getSequence() {
        return Sequence;
    }

    public String getTagId() {
        return TagId;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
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

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
