/*
 * Maps the ClassGroupLink table's columns for ORMLite: two dates, a sequence number, the owning
 * group's id and a teacher class id. No field is marked id = true, so the mapping has no primary
 * key, and rows cannot be fetched, updated or deleted by id through a DAO.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for ClassGroupLink.
 *
 */
@DatabaseTable(tableName = "ClassGroupLink")
public class ClassGroupLinkBase {

    /**
     * Stored as text in whole seconds, so 11:11:11.900 is read back as 11:11:11.000. DateUpdated
     * behaves the same.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateAdded", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateUpdated", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;


    /**
     * Sequence Number.
     */
    @DatabaseField
    protected int Sequence;


    /**
     * Foreign key from ClassGroup.
     */
    @DatabaseField
    protected String ClassGroupId;


    /**
     * The teacher class id as plain text; no foreign mapping loads anything for it.
     */
    @DatabaseField
    protected String TeacherClassId;


    public String getClassGroupId() {
        return ClassGroupId;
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


    public String getTeacherClassId() {
        return TeacherClassId;
    }


    public void setClassGroupId(String classGroupId) {
        ClassGroupId = classGroupId;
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


    public void setTeacherClassId(String teacherClassId) {
        TeacherClassId = teacherClassId;
    }

}
