/*
 * A culture name with its list of name/value localization entries.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LocalizationBundle {

    @Expose
    private String culture;

    @Expose
    private List<LocalizationEntry> items;

    public String getCulture() {
        return this.culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public void setItems(List<LocalizationEntry> items) {
        this.items = items;
    }

    public List<LocalizationEntry> getItems() {
        // A missing list is replaced by a stored empty one, so callers can add entries directly;
        // setItems(null) makes the next call create a fresh list.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }
}
