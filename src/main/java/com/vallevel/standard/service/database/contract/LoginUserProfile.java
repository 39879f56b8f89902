/*
 * Login reply that extends a user profile with per-login session counts and a list of custom
 * labels. The copy constructor turns an existing UserProfile2 into this type by copying its fields
 * and starting the two extras empty.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LoginUserProfile extends UserProfile2 {

    @Expose
    private SessionCounts loginSummary;

    @Expose
    private List<Object> customizeLabels;

    /**
     * Leaves loginSummary and customizeLabels null, unlike the copy constructor.
     */
    public LoginUserProfile() {
        super();
    }

    /**
     * Copies fields one by one; token and emailConfirmed are not in the copied set, so they keep
     * their defaults of null and false. Arrays and dates are shared by reference, so roles points
     * at the source's array.
     */
    public LoginUserProfile(UserProfile2 profile) {
        super();
        this.id = profile.id;
        this.createdDate = profile.createdDate;
        this.dateUpdated = profile.dateUpdated;
        this.firstName = profile.firstName;
        this.roles = profile.roles;
        this.lastName = profile.lastName;
        this.middleName = profile.middleName;
        this.fullName = profile.fullName;
        this.email = profile.email;
        this.sex = profile.sex;
        this.address = profile.address;
        this.phone = profile.phone;
        this.zip = profile.zip;
        this.photo = profile.photo;
        this.schoolId =profile.schoolId;
        this.schoolName = profile.schoolName;
        this.userName = profile.userName;
        this.type = profile.type;
        this.isShareToFacebook = profile.isShareToFacebook;
        this.sessionId = profile.sessionId;
        this.enabled = profile.enabled;
        this.userId = profile.userId;

        // Both extras start non-null, so this profile serializes an empty label list and a fresh
        // SessionCounts instead of nulls.
        this.customizeLabels = new ArrayList<>();
        this.loginSummary = new SessionCounts();
    }

    public void setLoginSummary(SessionCounts loginSummary) {
        this.loginSummary = loginSummary;
    }

    public SessionCounts getLoginSummary() {
        return loginSummary;
    }
}
