/*
 * One localization pair, a name and its text value, both @Expose fields with plain getters and
 * setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class LocalizationEntry {

    @Expose
    private String name;

    @Expose
    private String value;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
