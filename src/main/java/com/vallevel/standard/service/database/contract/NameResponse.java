/*
 * ResponseBase subtype that adds one exposed name string with a plain getter and setter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class NameResponse extends ResponseBase {

    @Expose
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
