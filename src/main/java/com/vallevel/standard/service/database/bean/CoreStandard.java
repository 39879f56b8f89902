/*
 * Maps one row of the CoreStandard table through ORMLite annotations, and its getters and setters
 * only read and write fields, with no checks or derived values. Column names come from the field
 * names as written. The two timestamps are stored as formatted text rather than as numbers.
 * GradeId, SubjectId, ParentId and SchoolId are plain string columns, so ORMLite loads them as ids
 * and never resolves them into objects.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "CoreStandard")
public class CoreStandard {
    /**
     * Primary key supplied by the caller rather than generated, so it must be set before the row
     * is created; ORMLite uses it to find the row on update, delete and queryForId.
     */
    @DatabaseField(id = true)
    private String Id;

    @DatabaseField
    private String Name;

    @DatabaseField
    private String Description;

    @DatabaseField
    private String CustomAttribute;

    @DatabaseField
    private String GradeId;

    @DatabaseField
    private String SubjectId;

    @DatabaseField
    private String ParentId;

    /**
     * Primitive, so an unset value is stored as 0 rather than null.
     */
    @DatabaseField
    private long Sequence;

    @DatabaseField
    private String AddedBy;

    /**
     * Stored as text in the given pattern, which keeps whole seconds only: a Date carrying 750
     * milliseconds reads back with 0, so compare these values at second precision.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    private Date DateAdded;

    @DatabaseField
    private String UpdatedBy;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    private Date DateUpdated;

    @DatabaseField
    private boolean ActiveFlag;

    @DatabaseField
    private String SchoolId;

    public String getAddedBy() {
        return AddedBy;
    }

    public String getCustomAttribute() {
        return CustomAttribute;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getDescription() {
        return Description;
    }

    public String getGradeId() {
        return GradeId;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public long getSequence() {
        return Sequence;
    }

    public String getSubjectId() {
        return SubjectId;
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

    public void setCustomAttribute(String customAttribute) {
        CustomAttribute = customAttribute;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(long sequence) {
        Sequence = sequence;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
