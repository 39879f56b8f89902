/*
 * Holds a user role record with an id, a name and a list of role strings.
 */
package com.vallevel.domain;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserRole2 {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private List<String> roleList;

    public String getId() {
        return id;
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList;
    }

    public String getName() {
        return name;
    }

    public List<String> getRoleList() {
        // A missing list is replaced by an empty one that is stored, so additions to the returned
        // list stay with this object.
        if (roleList==null) {
            roleList = new ArrayList<>();
        }
        return roleList;
    }

    @NonNull
    @Override
    public String toString() {
        // Printing the object, as in string concatenation, shows the role name.
        return getName();
    }


}
