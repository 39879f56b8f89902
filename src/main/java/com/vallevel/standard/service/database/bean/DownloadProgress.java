/*
 * Adds a lazily loaded collection of detail rows to a download progress record.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

public class DownloadProgress extends DownloadProgressBase {
    /**
     * With eager false, ORMLite fills this with a lazy collection that queries the detail rows
     * whose ParentId foreign field points at this record each time it is iterated.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DownloadProgressDetail> DownloadProgressDetails;

    public ForeignCollection<DownloadProgressDetail> getDownloadProgressDetails() {
        return DownloadProgressDetails;
    }

    public void setDownloadProgressDetails(ForeignCollection<DownloadProgressDetail> downloadProgressDetails) {
        DownloadProgressDetails = downloadProgressDetails;
    }

}
