/*
 * Holds a school's settings: identity, logo, book background, home page type and data, SDK key and
 * secret, the student end session order, and feature flags for offline use, business mode,
 * certificates, watermarks and reports. The constructor sets the flag defaults. createDefault also
 * fills most text fields with "".
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class SchoolSettings {
    @Expose
    private String id;
    @Expose
    private String schoolName;
    @Expose
    private String logo;
    @Expose
    private String dateUpdated;
    @Expose
    private String bookBgColor;
    @Expose
    private String bookBgImage;
    @Expose
    private String homePageType;
    @Expose
    private String homePageData;
    @Expose
    private String sdkKey;
    @Expose
    private String sdkSecret;
    @Expose
    private boolean allowOffline;
    @Expose
    private boolean isBusiness;
    @Expose
    private boolean publisherActFlag;
    @Expose
    private boolean certificateFlag;
    @Expose
    private String studentEndSessionOrder;
    @Expose
    private boolean showLogoWatermark;
    @Expose
    private boolean showUserIdWatermark;
    @Expose
    private boolean detailReportFlag;
    @Expose
    private boolean gradeBookReportFlag;

    /**
     * The logo watermark defaults to true and the other flags set here default to false.
     */
    public SchoolSettings() {
        allowOffline = false;
        showLogoWatermark = true;
        showUserIdWatermark = false;
        detailReportFlag = false;
        gradeBookReportFlag = false;
    }

    /**
     * Text getters on the result return "" instead of null, except for homePageType, homePageData
     * and studentEndSessionOrder, which stay null; the flags repeat the constructor's defaults.
     */
    public static SchoolSettings createDefault() {
        SchoolSettings settings = new SchoolSettings();
        settings.schoolName = "";
        settings.logo = "";
        settings.id = "";
        settings.dateUpdated = "";
        settings.isBusiness = false;
        settings.allowOffline = false;
        settings.bookBgColor = "";
        settings.bookBgImage = "";
        settings.sdkKey = "";
        settings.sdkSecret = "";
        settings.publisherActFlag = false;
        settings.certificateFlag = false;
        settings.showLogoWatermark = true;
        settings.showUserIdWatermark = false;
        return settings;
    }

    public boolean hasAnyReport() {
        // True when either report flag is set; with the constructor defaults it is false.
        return detailReportFlag || gradeBookReportFlag;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public String getStudentEndSessionOrder() {
        return studentEndSessionOrder;
    }

    public boolean hasHomePageData() {
        // Null and "" both count as having no home page data.
        return !TextUtils.isEmpty(homePageData);
    }

    public boolean isAllowOffline() {
        return allowOffline;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public boolean isCertificateFlag() {
        return certificateFlag;
    }

    public boolean isDetailReportFlag() {
        return detailReportFlag;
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
