/*
 * Maps the Connection table's columns for ORMLite: an Id primary key, audit columns, a connection
 * id, the user and session ids, and a user agent string. Connection extends it with a foreign
 * Users object over the UserId column, while UserId here keeps the raw text. The accessors only
 * read and write fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Object for Connection.
 *
 */
@DatabaseTable(tableName = "Connection")
public class ConnectionBase {

    /**
     * PK.
     */
    @DatabaseField(id = true)
    protected String Id;


    /**
     * Written as yyyy-MM-dd HH:mm:ss text without milliseconds, so 23:59:59.999 comes back as
     * 23:59:59.000. DateUpdated behaves the same.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateAdded", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;


    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "DateUpdated", format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;


    /**
     * Which Administrator or User added the record.
     */
    @DatabaseField
    protected String AddedBy;


    /**
     * Which Administrator or User updated the record last.
     */
    @DatabaseField
    protected String UpdatedBy;


    /**
     * Sequence Number.
     */
    @DatabaseField
    protected int Sequence;


    /**
     * A primitive, so a connection saved without calling setActiveFlag stores false, and Sequence
     * stores 0.
     */
    @DatabaseField
    protected boolean ActiveFlag;


    /**
     * A separate text column from the Id primary key; id-based DAO calls look up Id, not this
     * value.
     */
    @DatabaseField
    protected String ConnectionId;


    /**
     * Not a foreign key, use "UserObj" to access Users table.
     */
    @DatabaseField
    protected String UserId;


    /**
     * The session id as plain text with no foreign mapping, so no Session object is loaded with a
     * connection.
     */
    @DatabaseField
    protected String SessionId;


    /**
     * Stored as given; this class applies no length or format rule to it.
     */
    @DatabaseField
    protected String UserAgent;


    public String getAddedBy() {
        return AddedBy;
    }


    public String getConnectionId() {
        return ConnectionId;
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


    public int getSequence() {
        return Sequence;
    }


    public String getSessionId() {
        return SessionId;
    }


    public String getUpdatedBy() {
        return UpdatedBy;
    }


    public String getUserAgent() {
        return UserAgent;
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


    public void setConnectionId(String connectionId) {
        ConnectionId = connectionId;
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


    public void setSequence(int sequence) {
        Sequence = sequence;
    }


    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }


    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }


    public void setUserId(String userId) {
        UserId = userId;
    }

}
