/*
 * Maps the DeckShare table, one row per deck and teacher pair plus audit columns. It has no id
 * field, so single rows can't be fetched or changed by id through ORMLite.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Named explicitly so that DeckShare, which inherits this annotation, maps to the same table.
 */
@DatabaseTable(tableName = "DeckShare")
public class DeckShareBase {
    @DatabaseField
    protected String DeckId;
    @DatabaseField
    protected String TeacherId;
    /**
     * Both audit dates use the same text pattern, so they compare and sort as strings in the
     * database.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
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

    public String getDeckId() {
        return DeckId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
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

    public void setDeckId(String deckId) {
        DeckId = deckId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


}
