/*
 * Maps one row of the Account table to a Java object for ORMLite. Each annotated field is a column
 * named after the field unless a columnName is given, and Id is the primary key that id-based DAO
 * calls look up. Account extends it with no members of its own, so both types share one mapping.
 * The getters and setters only read and write the fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for Account.
 *
 */
@DatabaseTable(tableName = "Account")
public class AccountBase {

    /**
     * PK.
     */
    @DatabaseField(id = true)
    protected String Id;


    /**
     * Stored as text in the yyyy-MM-dd HH:mm:ss pattern, which holds no milliseconds or zone, so
     * 08:15:30.750 is read back as 08:15:30.000; DateUpdated follows the same rule.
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


    /**
     * A primitive, so an object saved without calling setActiveFlag writes false; Sequence and
     * UserId are primitives too and write 0 when unset.
     */
    @DatabaseField
    protected boolean ActiveFlag;


    @DatabaseField
    protected int UserId;


    @DatabaseField
    protected String SchoolId;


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


    public String getUpdatedBy() {
        return UpdatedBy;
    }


    public int getUserId() {
        return UserId;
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


    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


    public void setUserId(int userId) {
        UserId = userId;
    }

}
