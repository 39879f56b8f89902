/*
 * Maps the Tag table's scalar columns: identity, name, description, image reference, school,
 * parent link, a numeric type, ordering and audit fields. Tag subclasses it to add the parent
 * object and the child collection. The fields are protected, so the subclass works on the same
 * column values that ORMLite fills here.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Tag")
public class TagBase {

    /**
     * False by default, so a tag saved without setting it is inactive.
     */
    @DatabaseField
    protected boolean ActiveFlag;

    @DatabaseField
    protected String AddedBy;

    /**
     * Stored as text in yyyy-MM-dd HH:mm:ss form, so a time of 08:30:15.400 comes back as
     * 08:30:15.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    @DatabaseField
    protected String Description;

    /**
     * Primary key. It is not generated here, so it must be set before the Dao creates the row. It
     * is also the column that Tag.ParentTagObj refers to.
     */
    @DatabaseField (id = true)
    protected String Id;

    @DatabaseField
    protected String Image;

    @DatabaseField
    protected String Name;

    /**
     * Raw text of the parent's Id. Tag.ParentTagObj maps the same column, so setting one on an
     * object does not change the other in memory.
     */
    @DatabaseField
    protected String ParentTagId;

    @DatabaseField
    protected String SchoolId;

    /**
     * Defaults to 0 when not set.
     */
    @DatabaseField
    protected int Sequence;

    /**
     * An int whose meaning is not defined in this class; unset values are stored as 0.
     */
    @DatabaseField
    protected int Type;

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

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getParentTagId() {
        return ParentTagId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getSequence() {
        return Sequence;
    }

    public int getType() {
        return Type;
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

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentTagId(String parentTagId) {
        ParentTagId = parentTagId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

}
