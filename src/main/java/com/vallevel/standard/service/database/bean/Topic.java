/*
 * Maps the Topic table: a named topic in a school that can sit under another topic through
 * ParentTopicId, with an active flag, ordering and audit fields. Id is the primary key. The parent
 * link is a plain string with no foreign mapping, so loading a topic never loads its parent, and
 * callers walk up the chain by querying for each ParentTopicId themselves.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Topic")
public class Topic {

    /**
     * False unless set, so topics are stored inactive by default.
     */
    @DatabaseField
    private boolean ActiveFlag;

    @DatabaseField
    private String AddedBy;

    /**
     * Saved as a yyyy-MM-dd HH:mm:ss string, so 11:20:05.300 reads back as 11:20:05.
     */
    @DatabaseField (dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    private Date DateAdded;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    private Date DateUpdated;

    /**
     * Primary key for queryForId, update and delete. Callers must assign it, as nothing here
     * generates it.
     */
    @DatabaseField (id = true)
    private String Id;

    /**
     * Holds another topic's Id as text. Nothing in this mapping checks that such a topic exists.
     */
    @DatabaseField
    private String ParentTopicId;

    @DatabaseField
    private String SchoolId;

    /**
     * Defaults to 0 if never set.
     */
    @DatabaseField
    private int Sequence;

    @DatabaseField
    private String TopicName;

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

    public String getParentTopicId() {
        return ParentTopicId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getTopicName() {
        return TopicName;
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

    public void setParentTopicId(String parentTopicId) {
        ParentTopicId = parentTopicId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
