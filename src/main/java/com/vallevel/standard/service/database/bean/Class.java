/*
 * Maps a row of the Class table as a flat ORMLite bean: grade and school ids, a class name, start
 * and end dates, and the audit columns shared with the other beans. There are no foreign or
 * collection fields, so a query fills each field straight from its column. The accessors only read
 * and write fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for Class.
 *
 */
@DatabaseTable(tableName = "Class")
public class Class {

    /**
     * Not flagged id = true, so this mapping has no primary key, and ORMLite's id-based DAO calls
     * such as queryForId, update and deleteById are not available for it.
     */
    @DatabaseField
    private String Id;


    /**
     * The grade id as plain text. There is no foreign mapping, so reading a Class never loads a
     * grade object.
     */
    @DatabaseField
    private String GradeId;


    @DatabaseField
    private String ClassName;


    /**
     * StartDate, EndDate and the two audit dates are kept as yyyy-MM-dd HH:mm:ss strings, so each
     * keeps whole seconds only: 07:45:10.999 comes back as 07:45:10.000.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "StartDate", format = "yyyy-MM-dd HH:mm:ss")
    private Date StartDate;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "EndDate", format = "yyyy-MM-dd HH:mm:ss")
    private Date EndDate;


    @DatabaseField
    private String SchoolId;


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
     * A primitive, so a new Class saved without calling the setters stores false here and 0 in
     * Sequence.
     */
    @DatabaseField
    private boolean ActiveFlag;


    public String getAddedBy() {
        return AddedBy;
    }


    public String getClassName() {
        return ClassName;
    }


    public Date getDateAdded() {
        return DateAdded;
    }


    public Date getDateUpdated() {
        return DateUpdated;
    }


    public Date getEndDate() {
        return EndDate;
    }


    public String getGradeId() {
        return GradeId;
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


    public Date getStartDate() {
        return StartDate;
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


    public void setClassName(String className) {
        ClassName = className;
    }


    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }


    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }


    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }


    public void setGradeId(String gradeId) {
        GradeId = gradeId;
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


    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }


    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

}
