/*
 * Maps a folder row in the Folder table: name, type, parent, owner, school, order, default and
 * active flags, and audit columns. ORMLite maps the private fields directly, and the accessors
 * only read and write them.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Folder")
public class Folder {
    /**
     * Not marked as the ORMLite id, so single folders can only be found by query, not by an id
     * lookup.
     */
    @DatabaseField
    private String Id;
    /**
     * A plain string column, not a foreign field, so ORMLite doesn't resolve it to another Folder.
     */
    @DatabaseField
    private String ParentId;
    @DatabaseField
    private String FolderName;
    @DatabaseField
    private int FolderType;
    @DatabaseField
    private String OwnerId;
    @DatabaseField
    private String SchoolId;
    @DatabaseField
    private int Sequence;
    /**
     * Only stored; this class doesn't keep at most one default folder.
     */
    @DatabaseField
    private boolean IsDefault;
    @DatabaseField
    private boolean ActiveFlag;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date DateAdded;
    @DatabaseField
    private String AddedBy;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date DateUpdated;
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

    public String getFolderName() {
        return FolderName;
    }

    public int getFolderType() {
        return FolderType;
    }

    public String getId() {
        return Id;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getParentId() {
        return ParentId;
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

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public boolean isDefault() {
        return IsDefault;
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

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public void setFolderType(int folderType) {
        FolderType = folderType;
    }

    public void setId(String id) {
        Id = id;
    }


    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    /**
     * The parameter name differs from the field, but this is a plain assignment to Sequence.
     */
    public void setSequence(int folderSequence) {
        Sequence = folderSequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


}
