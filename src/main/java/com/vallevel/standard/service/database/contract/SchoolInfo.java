/*
 * School settings: logo, name, school type, a public account name and password, a publisher flag,
 * home page type and data, an end-session order string, and two watermark flags. Most fields have
 * a plain setter and getter; type has only a getter. No value is checked or derived in this class.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType.EnumSchoolType;
import com.google.gson.annotations.Expose;

public class SchoolInfo extends ResponseBase {
    @Expose
    private String logo;
    @Expose
    private String schoolName;
    @Expose
    private EnumSchoolType type;
    @Expose
    private String publicAccountName;
    @Expose
    private String publicAccountPassword;
    @Expose
    private boolean publisherActFlag;
    @Expose
    private String homePageType;
    @Expose
    private String homePageData;
    @Expose
    private String studentEndSessionOrder;
    @Expose
    private boolean showLogoWatermark = true;
    @Expose
    private boolean showUserIdWatermark = false;

    public void setPublisherActFlag(boolean publisherActFlag) {
        this.publisherActFlag = publisherActFlag;
    }

    public void setHomePageData(String homePageData) {
        this.homePageData = homePageData;
    }

    public void setShowLogoWatermark(boolean showLogoWatermark) {
        this.showLogoWatermark = showLogoWatermark;
    }

    public void setHomePageType(String homePageType) {
        this.homePageType = homePageType;
    }

    public String getHomePageData() {
        return homePageData;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHomePageType() {
        return homePageType;
    }

    public void setPublicAccountName(String publicAccountName) {
        this.publicAccountName = publicAccountName;
    }

    public String getLogo() {
        return logo;
    }

    public void setPublicAccountPassword(String publicAccountPassword) {
        this.publicAccountPassword = publicAccountPassword;
    }

    public String getPublicAccountName() {
        return publicAccountName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPublicAccountPassword() {
        return publicAccountPassword;
    }

    public void setShowUserIdWatermark(boolean showUserIdWatermark) {
        this.showUserIdWatermark = showUserIdWatermark;
    }

    public void setStudentEndSessionOrder(String studentEndSessionOrder) {
        this.studentEndSessionOrder = studentEndSessionOrder;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentEndSessionOrder() {
        return studentEndSessionOrder;
    }

    public EnumSchoolType getType() {
        return type;
    }

    public boolean isPublisherActFlag() {
        return publisherActFlag;
    }

    public boolean isShowLogoWatermark() {
        return showLogoWatermark;
    }

    public boolean isShowUserIdWatermark() {
        return showUserIdWatermark;
    }
}
