/*
 * Records the download progress of one data item: its id, the data type and step enums, file
 * totals, downloaded and failed counts, a percentage-like progress value, a message, a start
 * timestamp and a date added. The class has setters only. Each field is @Expose, so a configured
 * Gson can store the entry and restore it. The counts are set independently; nothing here checks
 * that they add up to fileTotalCount.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class DownloadProgressEntry {
    public void setFileDownloadFailedCount(int fileDownloadFailedCount) {
        this.fileDownloadFailedCount = fileDownloadFailedCount;
    }

    /**
     * Counts failed files, kept apart from fileDownloadFailedNotFoundCount; whether one count
     * includes the other is not determined here.
     */
    @Expose
    protected int fileDownloadFailedCount;
    @Expose
    protected DownloadProgressBase.DataTypeEnum dataType;

    public void setDataType(DownloadProgressBase.DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public void setStep(DownloadProgressDetailBase.StepEnum step) {
        this.step = step;
    }

    /**
     * Uses an enum from the bean package, so the steps available are defined there, not here.
     */
    @Expose
    protected DownloadProgressDetailBase.StepEnum step;
    /**
     * id names this entry itself, while dataId names the item being downloaded.
     */
    @Expose
    protected String id;
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setFileDownloadFailedNotFoundCount(int fileDownloadFailedNotFoundCount) {
        this.fileDownloadFailedNotFoundCount = fileDownloadFailedNotFoundCount;
    }

    @Expose
    protected int fileDownloadFailedNotFoundCount;

    public void setId(String id) {
        this.id = id;
    }

    @Expose
    protected String dataId;
    public void setFileDownloadedCount(int fileDownloadedCount) {
        this.fileDownloadedCount = fileDownloadedCount;
    }

    /**
     * Stored as a Date, whereas timeStamp below is a String, so the two times may use different
     * formats.
     */
    @Expose
    protected Date dateAdded;
    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    protected int fileDownloadedCount;//成功下载的文件数
    public void setFileTotalCount(int fileTotalCount) {
        this.fileTotalCount = fileTotalCount;
    }

    @Expose
    protected String message;//备注信息
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Expose
    protected int fileTotalCount;//总文件

    @Expose
    protected String timeStamp;//开始下载的时间

    /**
     * A plain int with no bounds check, so any value is accepted, including values outside 0 to
     * 100.
     */
    @Expose
    protected int progress;//进度

}
