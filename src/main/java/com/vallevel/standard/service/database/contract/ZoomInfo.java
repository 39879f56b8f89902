/*
 * Serializable, Gson-mapped settings for joining a Zoom meeting. It holds a use flag, an SDK key
 * and secret, a meeting id, full and user names, a password, a session id, a service URL, a URL
 * and QR code content. The constructor sets every string to empty, so a new instance yields empty
 * strings rather than null, while useZoom starts at the boolean default of false. The getters and
 * setters copy values as they are, with no checks or links between fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ZoomInfo implements Serializable {

    @Expose
    private boolean useZoom;

    /**
     * The SDK key and secret are plain fields that are not transient, so both Java serialization
     * and Gson write them along with the other fields.
     */
    @Expose
    private String sdkKey;

    @Expose
    private String sdkSecret;

    @Expose
    private String meetingId;

    @Expose
    private String fullName;

    @Expose
    private String userName;

    @Expose
    private String password;

    @Expose
    private String sessionId;

    @Expose
    private String serviceUrl;

    @Expose
    private String url;

    @Expose
    private String qrCodeContent;

    public ZoomInfo() {
        sdkKey = "";
        sdkSecret = "";
        meetingId = "";
        fullName = "";
        userName = "";
        password = "";
        sessionId = "";
        url = "";
        serviceUrl = "";
        qrCodeContent = "";
    }

    public String getFullName() {
        return fullName;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getPassword() {
        return password;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads the flag alone; nothing in this class ties it to whether meetingId or the other fields
     * are filled.
     */
    public boolean isUseZoom() {
        return useZoom;
    }

    /**
     * Like every setter here, this one stores null as given, which replaces the empty-string
     * default set by the constructor.
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void setSdkSecret(String sdkSecret) {
        this.sdkSecret = sdkSecret;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseZoom(boolean useZoom) {
        this.useZoom = useZoom;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
