/*
 * Maps the Teacher table: an Id key tying a user account to a school, plus an active flag, an
 * ordering number and audit fields. Teacher extends it with School and Users objects over the same
 * SchoolId and UserId columns. TeacherClass refers to rows here by Id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Teacher")
public class TeacherBase {

    /**
     * Unset means false, so new teachers are stored inactive unless the flag is set.
     */
    @DatabaseField
    protected boolean ActiveFlag;

    @DatabaseField
    protected String AddedBy;

    /**
     * Held as a yyyy-MM-dd HH:mm:ss string, so only whole seconds are kept.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    /**
     * Primary key, used by the Dao's id methods and matched by TeacherClass.TeacherObj. It is not
     * generated and must be set before create.
     */
    @DatabaseField (id = true)
    protected String Id;

    @DatabaseField
    protected String SchoolId;

    @DatabaseField
    protected int Sequence;

    @DatabaseField
    protected String UpdatedBy;

    /**
     * Plain string copy of the user Id. Teacher.setUserObj changes the mapped object but not this
     * field.
     */
    @DatabaseField
    protected String UserId;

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

    public String getUserId() {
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

    public void setUserId(String userId) {
        UserId = userId;
    }
}
