/*
 * User profile model made mostly of @Expose fields with getters and setters. Two accessors derive
 * values: getNormalizedEmail lowercases the email, and getConfirmedEmail returns that lowercased
 * email only when it is confirmed. setId writes id and userId together, while setUserId can later
 * make them differ. The fields are protected, and LoginUserProfile reads them directly when it
 * copies a profile.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class UserProfile2 {
    @Expose
    protected String id;

    protected Date createdDate;

    @Expose
    protected Date dateUpdated;

    protected boolean enabled;

    @Expose
    protected String userName;

    @Expose
    protected String fullName;

    @Expose
    protected String lastName;

    @Expose
    protected String firstName;

    @Expose
    protected String middleName;

    @Expose
    protected String address;

    @Expose
    protected String zip;

    @Expose
    protected String photo;

    @Expose
    protected String schoolId;

    @Expose
    protected String schoolName;

    @Expose
    protected String userId;

    @Expose
    protected String phone;

    @Expose
    protected String email;

    @Expose
    protected boolean emailConfirmed;

    @Expose
    protected int sex;

    @Expose
    protected String sessionId;

    /**
     * Stored and returned by reference through setRoles and getRoles, so changes a caller makes to
     * the array show up here.
     */
    @Expose
    protected String[] roles;

    @Expose
    protected int type;

    @Expose
    protected boolean isShareToFacebook;

    /**
     * Written only through setToken and has no getter; it leaves this object only through
     * serialization or direct access by a subclass.
     */
    @Expose
    protected String token;


    public UserProfile2() {
    }

    public String getAddress() {
        return address;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public String getConfirmedEmail() {
        // Example: with email "ABC" and emailConfirmed true this returns "abc"; when the email is
        // unconfirmed it returns "" whatever is stored. Because it calls getNormalizedEmail, a
        // null email is also replaced by "".
        return this.emailConfirmed == true ? getNormalizedEmail() : "";
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    public String getNormalizedEmail() {
        // A null email is replaced in the field itself, so this getter changes state: after the
        // call, email holds "" and serializes as an empty string.
        if (this.email == null)
            this.email = "";
        // toLowerCase() without an argument uses the default locale, so the result follows the
        // device's locale rules.
        return this.email.toLowerCase();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setShareToFacebook(boolean shareToFacebook) {
        // The field keeps its "is" prefix, so under Gson's default naming the JSON key is
        // isShareToFacebook.
        isShareToFacebook = shareToFacebook;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Both ids take the same value, so getId and userId agree until setUserId is called.
        this.id = id;
        this.userId = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String[] getRoles() {
        return roles;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSex() {
        return sex;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZip() {
        return zip;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

}
