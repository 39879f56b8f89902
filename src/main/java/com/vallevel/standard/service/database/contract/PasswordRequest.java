/*
 * Carries a user id, an old password and a new password. Each getter turns a null field into an
 * empty string and keeps it, so reads never return null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class PasswordRequest {
    @Expose
    private String userId;

    @Expose
    private String oldPassword;

    @Expose
    private String password;

    public String getOldPassword() {
        if (oldPassword == null) {
            oldPassword = "";
        }
        return oldPassword;
    }

    public String getPassword() {
        if (password == null) {
            password = "";
        }
        return password;
    }

    public String getUserId() {
        if (userId == null) {
            userId = "";
        }
        return userId;
    }
}
