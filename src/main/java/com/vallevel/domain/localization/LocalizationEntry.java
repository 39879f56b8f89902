/*
 * One name/value pair read through Gson's exposed fields; Localization compares the name and
 * substitutes the value.
 */
package com.vallevel.domain.localization;

import com.google.gson.annotations.Expose;

public class LocalizationEntry {
    @Expose
    private String name;
    @Expose
    private String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
