/*
 * Holds one session's data as a plain serializable bean: string identifiers and display text,
 * flags for how the session is shown and edited, live-meeting details, and two nested objects for
 * extended and animation data. Each field is private, and its getter and setter read or write it
 * directly. The exception is getSessionExtend, which creates and stores an empty SessionExtend the
 * first time it finds none, so callers can use its result without a null check.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;

import java.io.Serializable;

/**
 * Java serialization writes every field here, including sessionExtend and sessionAnim. When those
 * are non-null, their classes must also implement Serializable, or writing the object throws
 * NotSerializableException.
 */
public class Session implements Serializable {

    private String clientShowResult;
    private String sessionId;
    private String sessionType;
    private String sessionCode;
    private String description;
    private String title;
    private String schoolId;
    /**
     * The boolean fields with an is prefix have accessors without it (isPortrait and setPortrait,
     * isLive and setLive), so bean-style tools that work through accessors see properties such as
     * portrait and live.
     */
    private boolean isPortrait;
    /**
     * Can stay null until getSessionExtend is first called.
     */
    private SessionExtend sessionExtend;
    private SessionAnim sessionAnim;
    private boolean isAllowEditAfterSubmit;
    private String sessionVisibility;
    private String realType;
    private boolean clientShowIsCorrect;
    private boolean displayUserIcon;
    /**
     * These three flags start false, so a new Session counts as not downloaded, not live and not
     * local until a setter says otherwise.
     */
    private boolean isDownloaded = false;
    private boolean isLive = false;
    private boolean isLocalSession = false;
    private String liveUrl;
    private String meetingId;
    private String meetingPwd;

    public String getClientShowResult() {
        return clientShowResult;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getRealType() {
        return realType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public SessionAnim getSessionAnim() {
        return sessionAnim;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    /**
     * A Session whose sessionExtend is null gets a new default SessionExtend stored in the field.
     * Later calls return that same object, so edits to it persist in this Session. After
     * setSessionExtend(null), the next call creates a new one.
     */
    public SessionExtend getSessionExtend() {

        if (sessionExtend == null) {
            sessionExtend = new SessionExtend();
        }
        return sessionExtend;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getSessionVisibility() {
        return sessionVisibility;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public boolean isClientShowIsCorrect() {
        return clientShowIsCorrect;
    }

    public boolean isDisplayUserIcon() {
        return displayUserIcon;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isLocalSession() {
        return isLocalSession;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setAllowEditAfterSubmit(boolean isAllowEditAfterSubmit) {
        this.isAllowEditAfterSubmit = isAllowEditAfterSubmit;
    }

    public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
        this.clientShowIsCorrect = clientShowIsCorrect;
    }

    public void setClientShowResult(String clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayUserIcon(boolean displayUserIcon) {
        this.displayUserIcon = displayUserIcon;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLocalSession(boolean isLocalSession) {
        this.isLocalSession = isLocalSession;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionAnim(SessionAnim sessionAnim) {
        this.sessionAnim = sessionAnim;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    /**
     * Accepts null; getSessionExtend then replaces it on the next read, while getSessionAnim can
     * still return null.
     */
    public void setSessionExtend(SessionExtend sessionExtend) {
        this.sessionExtend = sessionExtend;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionVisibility(String sessionVisibility) {
        this.sessionVisibility = sessionVisibility;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
