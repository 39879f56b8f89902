/*
 * Maps rows of the StudentGroup table, each linking a student Id to a group Id with audit names,
 * timestamps and an ordering number. No field is marked as the ORMLite id, so rows are found by
 * querying these columns rather than by key. StudentGroup extends it with object forms of the two
 * links over the same columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "StudentGroup")
public class StudentGroupBase {

    @DatabaseField
    protected String AddedBy;

    /**
     * Saved as text in the pattern yyyy-MM-dd HH:mm:ss, so milliseconds are dropped: a time of
     * 14:03:09.870 is stored and read back as 14:03:09.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    @DatabaseField
    protected String GroupId;

    /**
     * A primitive int, so a row saved without calling setSequence stores 0.
     */
    @DatabaseField
    protected int Sequence;

    @DatabaseField
    protected String StudentId;

    @DatabaseField
    protected String UpdatedBy;

    public String getAddedBy() {
        return AddedBy;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getGroupId() {
        return GroupId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
