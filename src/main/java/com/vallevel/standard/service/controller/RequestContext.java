/*
 * Holds the caller identity carried in the request cookie or signature parameter: user, school,
 * roles, token, type and a publisher flag. Every field carries Gson's @Expose mark and is filled
 * through Utils.fromJson in Controller.
 */
package com.vallevel.standard.service.controller;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class RequestContext {

    @Expose
    private boolean publisherActFlag;
    @Expose
    private String[] roles;
    @Expose
    private String schoolId;
    @Expose
    private String token;
    @Expose
    private int type;
    @Expose
    private String userId;
    @Expose
    private String userName;

    /**
     * Returns the role only when exactly one is present. A null roles array gives an empty string,
     * and so does an array with zero or several entries: {"x"} gives "x", while {"x","y"} gives
     * "".
     */
    public String getRoleIfSingle() {
        if (this.roles != null && this.roles.length == 1) {
            return this.roles[0];
        }
        return "";
    }

    public String[] getRoles() {
        return this.roles;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public String getToken() {
        return this.token;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * userId, schoolId and userName must all be non-null and non-empty. Token, roles, type and the
     * flag are not checked. Controller uses this result to decide whether to fall back from
     * signature to localSign.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.schoolId) || TextUtils.isEmpty(this.userName);
    }

    public boolean isPublisherActFlag() {
        return this.publisherActFlag;
    }

    public void setPublisherActFlag(boolean isPublisherActFlag) {
        this.publisherActFlag = isPublisherActFlag;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
