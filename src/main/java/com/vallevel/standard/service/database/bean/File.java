/*
 * Maps a stored file's record in the File table: its folder, owner, school, blob reference, name,
 * size, media type, order and audit columns. ORMLite writes the private fields directly, and the
 * getters and setters are for other code.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Unlike Deck, Id here isn't marked as the ORMLite id, so single rows can't be updated, deleted or
 * refreshed by id through a DAO.
 */
@DatabaseTable(tableName = "File")
public class File {
    @DatabaseField
    private String Id;
    /**
     * A plain string, not a foreign field, so ORMLite never loads the Folder it names.
     */
    @DatabaseField
    private String FolderId;
    @DatabaseField
    private String OwnerId;
    @DatabaseField
    private String SchoolId;
    /**
     * Kept apart from Id, so the record and the blob it points to carry separate identifiers.
     */
    @DatabaseField
    private String BlobFileId;
    @DatabaseField
    private String FileName;
    @DatabaseField
    private String FileExtension;
    /**
     * An int column, so lengths above Integer.MAX_VALUE don't fit in this field.
     */
    @DatabaseField
    private int FileLength;
    /**
     * Kept apart from ActiveFlag; the class doesn't tie the two flags together.
     */
    @DatabaseField
    private boolean IsDeleted;
    /**
     * A raw number; no enum for it is defined in this class.
     */
    @DatabaseField
    private int MediaType;
    /**
     * A long, while Deck and Folder keep Sequence as an int.
     */
    @DatabaseField
    private long Sequence;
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

    public String getBlobFileId() {
        return BlobFileId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public int getFileLength() {
        return FileLength;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFolderId() {
        return FolderId;
    }

    public String getId() {
        return Id;
    }

    public int getMediaType() {
        return MediaType;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public long getSequence() {
        return Sequence;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    /**
     * The getter is isDeleted but the setter is setIsDeleted; ORMLite goes through the field, so
     * the mismatch doesn't affect mapping.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setBlobFileId(String blobFileId) {
        BlobFileId = blobFileId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setFileExtension(String fileExtension) {
        FileExtension = fileExtension;
    }

    public void setFileLength(int fileLength) {
        FileLength = fileLength;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFolderId(String folderId) {
        FolderId = folderId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(long sequence) {
        Sequence = sequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }


}
