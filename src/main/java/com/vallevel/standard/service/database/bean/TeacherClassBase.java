/*
 * Maps the TeacherClass table: a named class run by one teacher for a grade in a school, with a
 * start and end time, an active flag, ordering and audit fields. Id is the primary key.
 * TeacherClass adds object forms of GradeId, SchoolId and TeacherId over the same columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "TeacherClass")
public class TeacherClassBase {

    /**
     * A primitive, so it defaults to false, and a class saved without setting it is inactive.
     */
    @DatabaseField
    protected boolean ActiveFlag;

    @DatabaseField
    protected String AddedBy;

    /**
     * All four dates in this class use the fixed-width text pattern yyyy-MM-dd HH:mm:ss. That
     * loses milliseconds: 16:45:00.999 is stored as 16:45:00.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss",columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    /**
     * May be null, as no NOT NULL rule is declared. Nothing in this class checks that it falls
     * after StartDate.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "EndDate")
    protected Date EndDate;

    @DatabaseField
    protected String GradeId;

    /**
     * Primary key for the Dao's id-based calls. It is not generated, so callers assign it.
     */
    @DatabaseField (id = true)
    protected String Id;

    @DatabaseField
    protected String SchoolId;

    @DatabaseField
    protected int Sequence;

    /**
     * Uses the same text format as EndDate; a null start stays null on save and load.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "StartDate")
    protected Date StartDate;

    @DatabaseField
    protected String TeacherClassName;

    /**
     * String copy of the teacher's Id. Calling TeacherClass.setTeacherObj leaves this field
     * unchanged on the object.
     */
    @DatabaseField
    protected String TeacherId;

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

    public String getTeacherClassName() {
        return TeacherClassName;
    }

    public String getTeacherId() {
        return TeacherId;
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

    public void setTeacherClassName(String teacherClassName) {
        TeacherClassName = teacherClassName;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
