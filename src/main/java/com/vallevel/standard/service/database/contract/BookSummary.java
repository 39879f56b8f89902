/*
 * Describes one book as listed to the user: its title, subtitle, description, author, dates,
 * image, colour and logo mark, tag ids, status and result-display setting, plus the images and
 * sounds used for correct and incorrect feedback. It also carries local flags that record whether
 * downloading the book's files finished or stopped halfway, and whether the book was assigned by a
 * teacher. It extends ResponseBase and reads the inherited id in getLowerCaseIds, which gives a
 * case-insensitive set of identifiers for matching. All data fields are @Expose, so Gson
 * serializes the local flags together with the server fields.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from getLowerCaseIds, every member here is a plain accessor; no field is validated or
 * defaulted when it is read.
 */
public class BookSummary extends ResponseBase {
    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    @Expose
    protected int lessonCount;

    public void setStatus(CourseBookResponse.CourseBookStatus status) {
        this.status = status;
    }

    @Expose
    protected CourseBookResponse.CourseBookStatus status;

    public void setClientShowResult(SessionResponse.ClientShowResult clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    @Expose
    protected SessionResponse.ClientShowResult clientShowResult;

    public void setBookTagIds(List<String> bookTagIds) {
        this.bookTagIds = bookTagIds;
    }

    @Expose
    protected List<String> bookTagIds;

    /**
     * Starts false, so a newly built or deserialized summary counts as not fully downloaded until
     * setDownloadFileSuccess(true) is called.
     */
    @Expose
    protected boolean isDownloadFileSuccess = false;

    public void setDescription(String description) {
        this.description = description;
    }

    @Expose
    protected String description;

    /**
     * Stored independently of bookTagIds; nothing here keeps the count equal to that list's size.
     */
    @Expose
    protected int tagsCount;

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    @Expose
    protected boolean isAllowEditAfterSubmit;//是否允许提交后再次更改


    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Expose
    protected String correctAudio;
    @Expose
    protected String inCorrectImage;
    @Expose
    protected String inCorrectAudio;
    @Expose
    protected String correctImage;
    @Expose
    protected String author;

    public void setTagsCount(int tagsCount) {
        this.tagsCount = tagsCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setCorrectAudio(String correctAudio) {
        this.correctAudio = correctAudio;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        this.inCorrectAudio = inCorrectAudio;
    }

    public void setInCorrectImage(String inCorrectImage) {
        this.inCorrectImage = inCorrectImage;
    }

    public List<String> getBookTagIds() {
        return bookTagIds;
    }

    public SessionResponse.ClientShowResult getClientShowResult() {
        return clientShowResult;
    }

    public String getColor() {
        return color;
    }

    public String getCorrectAudio() {
        return correctAudio;
    }

    public String getCorrectImage() {
        return correctImage;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public String getInCorrectAudio() {
        return inCorrectAudio;
    }

    public String getInCorrectImage() {
        return inCorrectImage;
    }

    public String getLogoMark() {
        return logoMark;
    }

    public String getNo() {
        return no;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Returns lowercased identifiers in a fixed order: sourceId first, then the inherited id. Null
     * or empty values are skipped, so the list holds zero, one or two entries. For example,
     * sourceId "AbC" and id "X1" give ["abc", "x1"]. If both values match ignoring case, the same
     * string appears twice. The fields themselves keep their original case.
     */
    public List<String> getLowerCaseIds() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceId)) {
            list.add(sourceId.toLowerCase());
        }
        if (!TextUtils.isEmpty(id)) {
            list.add(id.toLowerCase());
        }
        return list;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    @Expose
    protected String color;

    @Expose
    protected String image;

    /**
     * Dates are held as raw strings and are not parsed anywhere in this class, so any format the
     * source sends is kept exactly as received.
     */
    @Expose
    private String endDate;

    @Expose
    protected String logoMark;

    @Expose
    protected String no;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Expose
    protected String ownerId;

    @Expose
    protected String schoolId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Expose
    protected String sourceId;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Expose
    private String startDate;

    @Expose
    protected String subTitle;
    @Expose
    protected String title;

    public void setImage(String image) {
        this.image = image;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLogoMark(String logoMark) {
        this.logoMark = logoMark;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadHalf(boolean isDownloadHalf) {
        this.isDownloadHalf = isDownloadHalf;
    }

    /**
     * Defaults to false and is changed only through setDownloadHalf.
     */
    @Expose
    protected boolean isDownloadHalf = false;//是否选书之后下载了一半文件
    /**
     * Has a setter but no getter in this class.
     */
    @Expose
    protected boolean isDistribute;//是否为获取的老师布置的书籍

    public void setDistribute(boolean distribute) {
        isDistribute = distribute;
    }

}
