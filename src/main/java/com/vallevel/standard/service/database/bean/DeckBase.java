/*
 * Maps a deck row in the Deck table to a Java object for ORMLite and carries two download flags
 * that are never written to the table. ORMLite reads and writes the annotated fields directly, so
 * the getters and setters are for the rest of the app. Only getOrientation does more than return a
 * field: it turns an unset orientation into a default.
 */
package com.vallevel.standard.service.database.bean;

import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The table name is fixed here, so the Deck subclass used elsewhere maps to the same Deck table.
 */
@DatabaseTable(tableName = "Deck")
public class DeckBase {
    /**
     * This is the only key ORMLite knows for this table, so looking up, updating or deleting by id
     * goes through this string.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String CopyFromDeckId;
    /**
     * Held as one plain string column; this class does no splitting or checking of the ids inside
     * it.
     */
    @DatabaseField
    protected String CombinedDeckIds;
    @DatabaseField()
    protected String OwnerId;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected String DeckTitle;
    @DatabaseField
    protected String DeckDescription;
    @DatabaseField
    protected String DeckTags;
    /**
     * Zero is both the Java default and the value for an unset column, and getOrientation treats
     * zero or below as not set.
     */
    @DatabaseField
    protected int Orientation;
    @DatabaseField
    protected int Sequence;
    @DatabaseField
    protected String DeckCode;
    @DatabaseField
    protected boolean ActiveFlag;
    /**
     * Stored as text in this pattern, so a Date keeps only whole seconds and reads back in this
     * exact format.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String UpdatedBy;

    // Section: Not stored in database
    protected boolean isDownloadSuccess = false;
    /**
     * Without a DatabaseField annotation these flags are skipped by ORMLite, so every object it
     * loads starts with both flags false until a setter is called.
     */
    protected boolean isDownloadFileSuccess = false;

    public String getAddedBy() {
        return AddedBy;
    }

    public String getCombinedDeckIds() {
        return CombinedDeckIds;
    }

    public String getCopyFromDeckId() {
        return CopyFromDeckId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getDeckCode() {
        return DeckCode;
    }

    public String getDeckDescription() {
        return DeckDescription;
    }

    public String getDeckTags() {
        return DeckTags;
    }

    public String getDeckTitle() {
        return DeckTitle;
    }

    public String getId() {
        return Id;
    }

    /**
     * Reading has a side effect: a value of 0 or below is replaced in the field with the landscape
     * value and returned. Because the field is persisted, a later save writes that default instead
     * of 0, while values above 0 pass through unchanged.
     */
    public int getOrientation() {
        // Unset orientation defaults to landscape
        if (Orientation <= 0)
            Orientation = EnumType.EnumOrientation.Landscape.value;
        return Orientation;
    }

    public String getOwnerId() {
        return OwnerId;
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

    /**
     * Only tells what setDownloadFileSuccess last set on this object; nothing in the database
     * backs it.
     */
    public boolean isDownloadFileSuccess() {
        return isDownloadFileSuccess;
    }

    public boolean isDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setCombinedDeckIds(String combinedDeckIds) {
        CombinedDeckIds = combinedDeckIds;
    }

    public void setCopyFromDeckId(String copyFromDeckId) {
        CopyFromDeckId = copyFromDeckId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setDeckCode(String deckCode) {
        DeckCode = deckCode;
    }

    public void setDeckDescription(String deckDescription) {
        DeckDescription = deckDescription;
    }

    public void setDeckTags(String deckTags) {
        DeckTags = deckTags;
    }

    public void setDeckTitle(String deckTitle) {
        DeckTitle = deckTitle;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOrientation(int orientation) {
        Orientation = orientation;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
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
