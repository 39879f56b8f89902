/*
 * Gson-mapped login request carrying a role, school id, session code, account name and password.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class LoginRequest {

    @Expose
    private String role;
    @Expose
    private String schoolId;
    @Expose
    private String sessionCode;
    @Expose
    private String accountName;
    @Expose
    private String password;

    /**
     * Each getter in this class stores an empty string in place of a null field, so callers never
     * receive null and a later serialization sends "".
     */
    public String getAccountName() {
        if (accountName == null) {
            accountName = "";
        }
        return accountName;
    }

    public String getPassword() {
        if (password == null) {
            password = "";
        }
        return password;
    }

    public String getRole() {
        if (role == null) {
            role = "";
        }
        return role;
    }

    public String getSchoolId() {
        if (schoolId == null) {
            schoolId = "";
        }
        return schoolId;
    }

    public String getSessionCode() {
        if (sessionCode == null) {
            sessionCode = "";
        }
        return sessionCode;
    }
}
