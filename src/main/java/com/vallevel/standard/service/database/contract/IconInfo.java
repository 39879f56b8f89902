/*
 * Gson-mapped icon record with an id and an icon URL; only the URL has a getter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class IconInfo {


    @Expose
    private String id;

    @Expose
    private String iconUrl;


    public String getIconUrl() {
        return iconUrl;
    }
}
