/*
 * A DownloadProgressEntry that also carries its per-item DownloadDetail list, set through
 * setDetails.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DownloadReport extends DownloadProgressEntry{

    @Expose
    private List<DownloadDetail> details;

    public void setDetails(List<DownloadDetail> details) {
        this.details = details;
    }
}
