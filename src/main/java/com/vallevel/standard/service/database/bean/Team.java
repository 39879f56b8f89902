/*
 * Maps the Team table: a named team within a school, with an active flag, an ordering number and
 * audit fields. Unlike Subject or Topic, its Id is an ordinary column, so ORMLite sees no identity
 * field for this class. The Dao's queryForId, update and delete therefore have no key to work
 * with, and rows are fetched and changed through query and update builders on the column values.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Team")
public class Team {

    /**
     * Defaults to false, so new teams are stored inactive unless the flag is set.
     */
    @DatabaseField
    private boolean ActiveFlag;

    @DatabaseField
    private String AddedBy;

    /**
     * Text in yyyy-MM-dd HH:mm:ss form, so milliseconds are not kept: 13:07:22.450 reads back as
     * 13:07:22.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    private Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    private Date DateUpdated;

    /**
     * Mapped as a plain string column, so a table created from this mapping declares no key on it.
     */
    @DatabaseField
    private String Id;

    @DatabaseField
    private String Name;

    @DatabaseField
    private String SchoolId;

    /**
     * Stored as 0 unless set.
     */
    @DatabaseField
    private int Sequence;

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

    public String getName() {
        return Name;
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

    public void setName(String name) {
        Name = name;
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
}
