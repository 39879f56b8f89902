/*
 * One step of a download report: the step reached, an item name and parent id, when it was added,
 * a status code and message, and the URL. It has setters but no getters.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class DownloadDetail {

    @Expose
    protected DownloadProgressDetailBase.StepEnum step;

    @Expose
    private String name;

    @Expose
    private Date dateAdded;

    @Expose
    private String parentId;

    /**
     * The status code is a string, not a number.
     */
    @Expose
    private String statusCode;

    @Expose
    private String statusMessage;

    @Expose
    private String url;

    public void setStep(DownloadProgressDetailBase.StepEnum step) {
        this.step = step;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
