/*
 * Shared id and update date for response types, plus a two-value SourceType enum.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ResponseBase {

    @Expose
    protected String id;

    @Expose
    protected Date dateUpdated;

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /**
     * A missing date becomes new Date(0), the epoch start, so comparisons and sorts treat it as
     * the oldest possible update.
     */
    public Date getDateUpdatedOrDefault() {
        if (dateUpdated == null)
            return new Date(0);
        return dateUpdated;
    }

    public String getId() {
        return this.id;
    }

    public enum SourceType {
        Web(0),SDCard (1);

        public int value;

        /**
         * Only 1 maps to SDCard; 0 and every other number, such as -1 or 7, fall back to Web
         * rather than failing.
         */
        public static SourceType valueOf(int value) {
            switch (value) {
                case 1:
                    return SDCard;
                default:
                    return Web;
            }
        }

        private SourceType(int value) {
            this.value = value;
        }
    }
}
