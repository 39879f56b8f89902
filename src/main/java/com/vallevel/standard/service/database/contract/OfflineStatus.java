/*
 * Credentials plus an offline flag held as a string; getIsOffline turns null into a stored empty
 * string.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class OfflineStatus extends Credentials {

    public String getIsOffline() {
        if (this.isOffline == null) {
            this.isOffline = "";
        }
        return this.isOffline;
    }

    @Expose
    private String isOffline;
}
