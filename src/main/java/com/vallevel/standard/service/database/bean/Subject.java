/*
 * Maps one row of the Subject table: a named subject belonging to a school, with an active flag,
 * an ordering number and who-and-when audit columns. Id is the primary key, and nothing here
 * generates it, so its value is whatever the caller sets before create. The Dao's queryForId,
 * update and delete calls all locate the row by that value.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Subject")
public class Subject {

    /**
     * A primitive boolean defaults to false, so a Subject created without setActiveFlag(true) is
     * saved as inactive.
     */
    @DatabaseField
    private boolean ActiveFlag;

    @DatabaseField
    private String AddedBy;

    /**
     * Kept as a yyyy-MM-dd HH:mm:ss string, so sub-second precision is lost when stored:
     * 09:12:44.600 reads back as 09:12:44.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    private Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    private Date DateUpdated;

    /**
     * Primary key column for ORMLite. Changing it on a loaded object makes a later update target
     * the row with the new value instead of the original one.
     */
    @DatabaseField(id = true)
    private String Id;

    @DatabaseField
    private String SchoolId;

    @DatabaseField
    private int Sequence;

    @DatabaseField
    private String SubjectName;

    @DatabaseField
    private String UpdatedBy;

    public String getAddedBy() {
        return AddedBy;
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

    public String getSchoolId() {
        return SchoolId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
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

    public void setId(String id) {
        Id = id;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
