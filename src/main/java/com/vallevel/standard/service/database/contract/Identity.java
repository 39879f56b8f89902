/*
 * Holds an id together with a third-party sourceId, and getLowerCaseIds gives both lowercased for
 * case-insensitive matching.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Identity {
    public String getId() {
        return id;
    }

    @Expose
    protected String id;//联级id

    @Expose
    protected String sourceId;//第三方的id

    /**
     * Order is sourceId first, then id, skipping null or empty values. For example, sourceId "Ab"
     * and id null give ["ab"].
     */
    public List<String> getLowerCaseIds() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceId)) {
            list.add(sourceId.toLowerCase());
        }
        if (!TextUtils.isEmpty(id)) {
            list.add(id.toLowerCase());
        }
        return list;
    }
}
