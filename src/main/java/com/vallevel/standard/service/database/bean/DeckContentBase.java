/*
 * Maps the DeckContent join table, one row per deck and question pair with a position and audit
 * columns. No field is marked as the id, so ORMLite can't update, delete or refresh a single row
 * by id, and rows are found by query on DeckId and ContentId.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "DeckContent")
public class DeckContentBase {
    @DatabaseField
    protected String DeckId;
    @DatabaseField
    protected String ContentId;
    /**
     * Holds the question's position within its deck. No order or uniqueness is enforced here, so
     * two rows in one deck may share a number.
     */
    @DatabaseField
    protected int Sequence;
    /**
     * Saved as text in this pattern, so milliseconds are lost on the round trip.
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

    public String getContentId() {
        return ContentId;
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

    public int getSequence() {
        return Sequence;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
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

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


}
