/*
 * Holds every persisted column of the CourseBook table and is the parent that CourseBook builds
 * on, which is why its fields are protected. All accessors simply read or write a field without
 * checks. Two download flags sit beside the columns but carry no annotation, so they live only in
 * memory and reset to false whenever a row is loaded.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The table name is declared here; the subclass adds only foreign collections, which hold no
 * column of their own.
 */
@DatabaseTable(tableName = "CourseBook")
public class CourseBookBase {
    /**
     * Primary key set by the caller, not generated; the lesson, tag and teacher link tables point
     * at this value through their CourseBookId columns.
     */
    @DatabaseField(id = true)
    protected String Id;

    @DatabaseField
    protected String SchoolId;

    @DatabaseField
    protected String OwnerId;

    @DatabaseField
    protected String Title;

    @DatabaseField
    protected String SubTitle;

    /**
     * Stored as text, so values compare and sort as strings, not as numbers.
     */
    @DatabaseField
    protected String No;

    @DatabaseField
    protected String Description;

    @DatabaseField
    protected String Author;

    @DatabaseField
    protected String LogoMark;

    @DatabaseField
    protected String Color;

    /**
     * Status, ViewedTimes, Sequence, ClientShowResult and SourceType are primitive ints, so an
     * unset value is stored and read as 0 rather than null.
     */
    @DatabaseField
    protected int Status;

    /**
     * StartDate and EndDate are kept as raw strings with no date type or pattern, unlike DateAdded
     * and DateUpdated, so ORMLite neither parses nor validates them and stores whatever format the
     * caller writes.
     */
    @DatabaseField
    protected String StartDate;

    @DatabaseField
    protected String EndDate;

    @DatabaseField
    protected String Image;

    @DatabaseField
    protected String CorrectImage;

    @DatabaseField
    protected String CorrectAudio;

    @DatabaseField
    protected String InCorrectImage;

    @DatabaseField
    protected String InCorrectAudio;

    @DatabaseField
    protected int ViewedTimes;

    /**
     * An int here, while CoreStandard keeps its Sequence as a long.
     */
    @DatabaseField
    protected int Sequence;

    @DatabaseField
    protected int ClientShowResult;

    /**
     * The field keeps the Is prefix but its accessors drop it, as isAllowEditAfterSubmit and
     * setAllowEditAfterSubmit.
     */
    @DatabaseField
    protected boolean IsAllowEditAfterSubmit;

    @DatabaseField
    protected String SourceId;

    @DatabaseField
    protected int SourceType;

    @DatabaseField
    protected String AddedBy;

    /**
     * Written and parsed as text in this pattern, so precision below one second is lost on a round
     * trip.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
    protected Date DateAdded;

    @DatabaseField
    protected String UpdatedBy;

    @DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
    protected Date DateUpdated;

    @DatabaseField
    protected boolean ActiveFlag;

    /**
     * Has no DatabaseField annotation, so this flag is never written to the table; each object
     * read from the database starts with false, and the value lasts only as long as that object.
     */
    protected boolean isDownloadFileSuccess = false;

    /**
     * Follows the same in-memory rule as isDownloadFileSuccess; no code in this class sets either
     * flag except the setters.
     */
    protected boolean isDownloadHalf = false;

    public String getAddedBy() {
        return AddedBy;
    }

    public String getAuthor() {
        return Author;
    }

    public int getClientShowResult() {
        return ClientShowResult;
    }

    public String getColor() {
        return Color;
    }

    public String getCorrectAudio() {
        return CorrectAudio;
    }

    public String getCorrectImage() {
        return CorrectImage;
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

    public String getEndDate() {
        return EndDate;
    }

    public String getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getInCorrectAudio() {
        return InCorrectAudio;
    }

    public String getInCorrectImage() {
        return InCorrectImage;
    }

    public String getLogoMark() {
        return LogoMark;
    }

    public String getNo() {
        return No;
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

    public String getSourceId() {
        return SourceId;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public int getStatus() {
        return Status;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public int getViewedTimes() {
        return ViewedTimes;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public boolean isAllowEditAfterSubmit() {
        return IsAllowEditAfterSubmit;
    }

    public boolean isDownloadFileSuccess() {
        return isDownloadFileSuccess;
    }

    public boolean isDownloadHalf() {
        return isDownloadHalf;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        IsAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setClientShowResult(int clientShowResult) {
        ClientShowResult = clientShowResult;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setCorrectAudio(String correctAudio) {
        CorrectAudio = correctAudio;
    }

    public void setCorrectImage(String correctImage) {
        CorrectImage = correctImage;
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

    /**
     * Changing this only alters the loaded object; saving the row through a Dao leaves no trace of
     * it.
     */
    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public void setDownloadHalf(boolean downloadHalf) {
        isDownloadHalf = downloadHalf;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        InCorrectAudio = inCorrectAudio;
    }

    public void setInCorrectImage(String inCorrectImage) {
        InCorrectImage = inCorrectImage;
    }

    public void setLogoMark(String logoMark) {
        LogoMark = logoMark;
    }

    public void setNo(String no) {
        No = no;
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

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setViewedTimes(int viewedTimes) {
        ViewedTimes = viewedTimes;
    }
}
