/*
 * Serializable, Gson-mapped settings for one session: ids, type, title, logos, layout numbers, an
 * animation, an extension object and several behaviour flags. Each of its fields has a plain
 * getter and setter, and none of them checks or converts the value.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so any non-null SessionAnim or
 * SessionExtend held here must also be Serializable, or writing throws NotSerializableException.
 */
public class ZoomSession implements Serializable {
	@Expose private String courseBookLogoUrl;
	@Expose private String schoolLogo;
	@Expose private String mySessionId;
	@Expose private String mySessionType;
	/**
	 * Under Gson's default naming policy, fields with an m prefix keep it in their JSON keys, for
	 * example "mSessionTitle".
	 */
	@Expose private String mSessionTitle;
	/**
	 * Starts false, as the other booleans do by default, when the JSON omits the key.
	 */
	@Expose protected boolean canDownloadFileFromWeb = false;
	@Expose protected boolean mSessionIsPortrait;
	/**
	 * Integer fields such as this one stay 0 when the JSON omits them.
	 */
	@Expose protected int mScreenRatio;
	@Expose private SessionAnim mSessionAnim;
	@Expose private int mSessionContentGoBackType;
	@Expose protected SessionExtend sessionExtend;
	@Expose private boolean isAllowEditAfterSubmit;
	@Expose private boolean isBusiness;
	@Expose private String clientShowResult;
	@Expose private boolean isOfflineSession;

	public String getClientShowResult() {
		return clientShowResult;
	}

	public String getCourseBookLogoUrl() {
		return courseBookLogoUrl;
	}

	public String getMySessionId() {
		return mySessionId;
	}

	public String getMySessionType() {
		return mySessionType;
	}

	public String getSchoolLogo() {
		return schoolLogo;
	}

	public SessionExtend getSessionExtend() {
		return sessionExtend;
	}

	/**
	 * Accessor names are built from the prefixed field names, as getmScreenRatio and
	 * ismSessionIsPortrait show.
	 */
	public int getmScreenRatio() {
		return mScreenRatio;
	}

	public SessionAnim getmSessionAnim() {
		return mSessionAnim;
	}

	public int getmSessionContentGoBackType() {
		return mSessionContentGoBackType;
	}

	public String getmSessionTitle() {
		return mSessionTitle;
	}

	/**
	 * Each is-method returns its own flag directly, with no fallback to other fields.
	 */
	public boolean isAllowEditAfterSubmit() {
		return isAllowEditAfterSubmit;
	}

	public boolean isBusiness() {
		return isBusiness;
	}

	public boolean isCanDownloadFileFromWeb() {
		return canDownloadFileFromWeb;
	}

	public boolean isOfflineSession() {
		return isOfflineSession;
	}

	public boolean ismSessionIsPortrait() {
		return mSessionIsPortrait;
	}

	public void setAllowEditAfterSubmit(boolean isAllowEditAfterSubmit) {
		this.isAllowEditAfterSubmit = isAllowEditAfterSubmit;
	}

	public void setBusiness(boolean isBusiness) {
		this.isBusiness = isBusiness;
	}

	public void setCanDownloadFileFromWeb(boolean canDownloadFileFromWeb) {
		this.canDownloadFileFromWeb = canDownloadFileFromWeb;
	}

	public void setClientShowResult(String clientShowResult) {
		this.clientShowResult = clientShowResult;
	}

	public void setCourseBookLogoUrl(String courseBookLogoUrl) {
		this.courseBookLogoUrl = courseBookLogoUrl;
	}

	public void setMySessionId(String mySessionId) {
		this.mySessionId = mySessionId;
	}

	public void setMySessionType(String mySessionType) {
		this.mySessionType = mySessionType;
	}

	public void setOfflineSession(boolean isOfflineSession) {
		this.isOfflineSession = isOfflineSession;
	}

	public void setSchoolLogo(String schoolLogo) {
		this.schoolLogo = schoolLogo;
	}

	public void setSessionExtend(SessionExtend sessionExtend) {
		this.sessionExtend = sessionExtend;
	}

	public void setmScreenRatio(int mScreenRatio) {
		this.mScreenRatio = mScreenRatio;
	}

	public void setmSessionAnim(SessionAnim mSessionAnim) {
		this.mSessionAnim = mSessionAnim;
	}

	public void setmSessionContentGoBackType(int mSessionContentGoBackType) {
		this.mSessionContentGoBackType = mSessionContentGoBackType;
	}

	public void setmSessionIsPortrait(boolean mSessionIsPortrait) {
		this.mSessionIsPortrait = mSessionIsPortrait;
	}

	public void setmSessionTitle(String mSessionTitle) {
		this.mSessionTitle = mSessionTitle;
	}



}
