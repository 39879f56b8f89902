/*
 * ResponseBase subtype that adds an exposed name and value pair of strings. Unlike KeyValuePair,
 * it has getters and it inherits the base response fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class NameValue extends ResponseBase {

    @Expose
    private String name;

    @Expose
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
