/*
 * Maps a row of the Announcement table as a flat ORMLite bean: title, body, metadata, link and
 * school id, plus the audit columns used by the other beans (added and updated dates and users,
 * sequence, active flag). Nothing is a foreign object, so a query fills every field from its own
 * column with no further lookups.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for Announcement.
 *
 */
@DatabaseTable(tableName = "Announcement")
public class Announcement {

    /**
     * A plain column that is not marked id = true, so ORMLite finds no primary key on this class
     * and id-based DAO calls such as queryForId, update or deleteById cannot run on it.
     */
    @DatabaseField
    private String Id;


    @DatabaseField
    private String Title;


    @DatabaseField
    private String Body;


    @DatabaseField
    private String MetaData;


    @DatabaseField
    private String AnnouncementUrl;


    @DatabaseField
    private String SchoolId;


    /**
     * Saved as text with no millisecond part, so both date columns lose sub-second precision on a
     * round trip: a Date at 09:00:00.999 reads back as 09:00:00.000.
     */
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
     * A primitive boolean, so it defaults to false when a new object is saved without setting it;
     * Sequence likewise defaults to 0.
     */
    @DatabaseField
    private boolean ActiveFlag;


    public String getAddedBy() {
        return AddedBy;
    }


    public String getAnnouncementUrl() {
        return AnnouncementUrl;
    }


    public String getBody() {
        return Body;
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


    public String getMetaData() {
        return MetaData;
    }


    public String getSchoolId() {
        return SchoolId;
    }


    public int getSequence() {
        return Sequence;
    }


    public String getTitle() {
        return Title;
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


    public void setAnnouncementUrl(String announcementUrl) {
        AnnouncementUrl = announcementUrl;
    }


    public void setBody(String body) {
        Body = body;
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


    public void setMetaData(String metaData) {
        MetaData = metaData;
    }


    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }


    public void setSequence(int sequence) {
        Sequence = sequence;
    }


    public void setTitle(String title) {
        Title = title;
    }


    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

}
