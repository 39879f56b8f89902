/*
 * Adds a login progress summary and custom labels to the profile from UserProfile3; both are
 * @Expose fields for Gson.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.ProgressCounts;
import com.vallevel.domain.UserProfile3;
import com.google.gson.annotations.Expose;

import java.util.List;

public class LoginUser extends UserProfile3 {
    @Expose
    private ProgressCounts loginSummary;

    @Expose
    private List<Object> customizeLabels;

    /**
     * Passes a new LoginUser to the inherited getEmptyData and casts the result back, so that
     * method must return a LoginUser here.
     */
    public static LoginUser getEmptyLoginData() {
        return (LoginUser) getEmptyData(new LoginUser());
    }

    public List<Object> getCustomizeLabels() {
        return customizeLabels;
    }

    public ProgressCounts getLoginSummary() {
        return loginSummary;
    }

    public void setCustomizeLabels(List<Object> customizeLabels) {
        this.customizeLabels = customizeLabels;
    }

    public void setLoginSummary(ProgressCounts loginSummary) {
        this.loginSummary = loginSummary;
    }
}
