/*
 * Maps one download job to the DownloadProgress table: the overall percent, current step, message
 * and file counters. Its two check methods turn those counters into pass or fail, and the nested
 * enum turns the stored DataType number into a kind.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "DownloadProgress")
public class DownloadProgressBase {
    /**
     * DownloadProgressDetail rows refer to this value through their ParentId column.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String DataId;
    /**
     * Holds a raw number; the StepEnum in DownloadProgressDetailBase gives the numbers 1 to 5
     * their names.
     */
    @DatabaseField
    protected int Step;
    @DatabaseField
    protected String Message;
    /**
     * CheckDataDownloadSuccess counts only exactly 100 as done, so 99 or 101 both count as not
     * finished.
     */
    @DatabaseField
    protected int Progress;
    /**
     * Kept as a plain string, unlike DateAdded, so it isn't parsed or checked here.
     */
    @DatabaseField
    protected String TimeStamp;
    @DatabaseField
    protected int FileTotalCount;
    @DatabaseField
    protected int FileDownloadedCount;
    @DatabaseField
    protected int FileDownloadFailedCount;
    /**
     * Neither check method reads this counter.
     */
    @DatabaseField
    protected int FileDownloadFailedNotFoundCount;
    /**
     * Stores the DataTypeEnum value as an int; DataTypeEnum.valueOf turns it back into a kind.
     */
    @DatabaseField
    protected int DataType;
    // Fully qualified because the DataType field shadows the ORMLite type
    @DatabaseField(columnName = "DateAdded", dataType = com.j256.ormlite.field.DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;

    /**
     * Gives names to the numbers kept in the DataType column.
     */
    public enum DataTypeEnum {
        Session(1),
        CourseBook(2);

        public int value;

        DataTypeEnum(int value) {
            this.value = value;
        }

        /**
         * This int overload sits beside the built in valueOf(String). A number other than 1 or 2,
         * such as 0 from an unset column, returns null, so callers must check for null.
         */
        public static DataTypeEnum valueOf(int value) {
            switch (value) {
                case 1:
                    return Session;
                case 2:
                    return CourseBook;
                default:
                    return null;
            }
        }
    }

    /**
     * True only when Progress is exactly 100.
     */
    public boolean CheckDataDownloadSuccess() {
        return getProgress() == 100;
    }

    /**
     * Needs the data step done first, then either no files or all files downloaded with no
     * failures. Progress 100 with 0 files gives true; 100 with 5 total, 5 downloaded and 0 failed
     * gives true; 100 with 5 total and 4 downloaded gives false; Progress 99 gives false whatever
     * the counts.
     */
    public boolean CheckDataFileDownloadSuccess() {
        boolean isDataDownloadSuccess = CheckDataDownloadSuccess();
        if (isDataDownloadSuccess) {
            if (getFileTotalCount() == 0)
                return true;
            if (getFileTotalCount() == getFileDownloadedCount() && getFileDownloadFailedCount() <= 0)
                return true;
        }
        return false;
    }

    public String getDataId() {
        return DataId;
    }

    public int getDataType() {
        return DataType;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public int getFileDownloadFailedCount() {
        return FileDownloadFailedCount;
    }

    public int getFileDownloadFailedNotFoundCount() {
        return FileDownloadFailedNotFoundCount;
    }

    public int getFileDownloadedCount() {
        return FileDownloadedCount;
    }

    public int getFileTotalCount() {
        return FileTotalCount;
    }

    public String getId() {
        return Id;
    }

    public String getMessage() {
        return Message;
    }

    public int getProgress() {
        return Progress;
    }

    public int getStep() {
        return Step;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }


    public void setDataId(String dataId) {
        DataId = dataId;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setFileDownloadFailedCount(int fileDownloadFailedCount) {
        FileDownloadFailedCount = fileDownloadFailedCount;
    }

    public void setFileDownloadFailedNotFoundCount(int fileDownloadFailedNotFoundCount) {
        FileDownloadFailedNotFoundCount = fileDownloadFailedNotFoundCount;
    }

    public void setFileDownloadedCount(int fileDownloadedCount) {
        FileDownloadedCount = fileDownloadedCount;
    }

    public void setFileTotalCount(int fileTotalCount) {
        FileTotalCount = fileTotalCount;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    public void setStep(int step) {
        Step = step;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }


}
