/*
 * Request object carrying account name, password, school id, school name and role. All values are
 * fixed in the constructor; afterwards they are only read.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class LoginRequest2 {

    @Expose
    protected String schoolId;
    @Expose
    protected String schoolName;
    @Expose
    private String password;
    @Expose
    protected String accountName;
    @Expose
    protected String role;

    /**
     * Argument order differs from field order: account name and password come first, school id and
     * name next, and role last.
     */
    public LoginRequest2(String accountName, String password, String schoolId, String schoolName, String role) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.password = password;
        this.accountName = accountName;
        this.role = role;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        return role;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
