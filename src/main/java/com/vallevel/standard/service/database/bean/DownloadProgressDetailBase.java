/*
 * Maps one entry of the DownloadProgressDetail table: a named item with its URL, the step it
 * reached and a status. The nested StepEnum names the step numbers.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "DownloadProgressDetail")
public class DownloadProgressDetailBase {
    /**
     * Holds the Id of the owning DownloadProgress row.
     */
    @DatabaseField
    protected String ParentId;
    @DatabaseField
    protected String Name;
    @DatabaseField
    protected String Url;
    /**
     * Holds a StepEnum value, from 1 to 5.
     */
    @DatabaseField
    protected int Step;
    /**
     * Kept as a string, so this class doesn't check or parse the code.
     */
    @DatabaseField
    protected String StatusCode;
    @DatabaseField
    protected String StatusMessage;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;

    /**
     * Numbering starts at 1, so 0, an unset int column, matches no step.
     */
    public enum StepEnum {
        None(1),
        RequestingData(2),
        ConvertingData(3),
        WritingDatabase(4),
        DownloadingFiles(5);

        public int value;

        StepEnum(int value) {
            this.value = value;
        }

        /**
         * Any number outside 1 to 5 returns null instead of throwing, so callers must check for
         * null.
         */
        public static StepEnum valueOf(int value) {
            switch (value) {
                case 1:
                    return None;
                case 2:
                    return RequestingData;
                case 3:
                    return ConvertingData;
                case 4:
                    return WritingDatabase;
                case 5:
                    return DownloadingFiles;
                default:
                    return null;
            }
        }
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public String getName() {
        return Name;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public int getStep() {
        return Step;
    }

    public String getUrl() {
        return Url;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public void setStep(int step) {
        Step = step;
    }

    public void setUrl(String url) {
        Url = url;
    }


}
