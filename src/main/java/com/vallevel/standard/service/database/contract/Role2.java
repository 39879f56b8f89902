/*
 * A named role with an id, a list of role strings and an extra list that is not marked @Expose.
 * Both list getters create and store an empty list when the field is null. toString returns the
 * name.
 */
package com.vallevel.standard.service.database.contract;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Role2 {
    @Expose
    protected String id;

    @Expose
    protected String name;

    @Expose
    protected List<String> roleList;

    protected List<String> extraList;

    public List<String> getExtraList() {
        if (extraList == null) {
            extraList = new ArrayList<>();
        }
        return extraList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRoleList() {
        if (roleList == null) {
            roleList = new ArrayList<>();
        }
        return roleList;
    }

    @Override
    @NonNull
    public String toString() {
        return getName();
    }
}
