/*
 * Links a detail row back to its parent DownloadProgress object.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class DownloadProgressDetail extends DownloadProgressDetailBase {
    /**
     * Stores the parent's Id in the ParentId column, the column the parent's lazy collection
     * queries, and canBeNull false requires a parent.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "ParentId", foreignColumnName = "Id")
    private DownloadProgress DownloadProgressObj;

    public DownloadProgress getDownloadProgressObj() {
        return DownloadProgressObj;
    }

    public void setDownloadProgressObj(DownloadProgress downloadProgressObj) {
        DownloadProgressObj = downloadProgressObj;
    }


}
