/*
 * Holds per-session flags and ids exposed to Gson, and from them decides whether a student may
 * submit answers or see results. Both decisions start from isCanCompleteType. That is true only
 * for a SelfPaced session of a non-local user, not on an offline port and not tied to a
 * coursebook. Completion is the status "IsFinished", written by finishSessionStudentStatus and
 * compared ignoring case by isFinished.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.CoreUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 课程列表页面的扩展属性
 */
@SuppressWarnings("serial")
public class SessionExtend implements Serializable {
	/** 是否提醒注册 */
	@Expose
	private boolean remindReg = false;

	/** 是否允许用邮箱注册 */
	@Expose
	private boolean useEmailRegister;

	/** 是否允许使用 Zoom */
	@Expose
	private boolean useZoom = false;

	/** 是否允许点击菜单 */
	@Expose
	private boolean isAllowClickMenuItems = true;

	@Expose
	private String zoomMeetingID;

	@Expose
	private String zoomMeetingPwd;

	@Expose
	private String schoolId;

	// 课程号
	@Expose
	private String courseBookId;

	/**
	 * 是否是发证书的课程
	 */
	@Expose
	private boolean isCertificate = false;

	@Expose
	private String sessionStudentStatus;

	/**
	 * 是否显示结果按钮
	 */
	@Expose
	private boolean isDisplayResultButton = true;

	@Expose
	private boolean isSDCard = false;

	/**
	 * 是否需要检查 SDCard
	 */
	@Expose
	private boolean isNeedCheckSDCard = false;

	@Expose
	private boolean isCertificateSuccess = false;

	/**
	 * Results are visible only when completion rules apply, the course is not a certificate
	 * course, and the status is finished. For example, a finished SelfPaced certificate session
	 * returns false.
	 */
	public boolean canSeeResults(boolean localUser, String sessionType) {
		if (!isCanCompleteType(localUser, sessionType)) {
			return false;
		}
		if (isCertificate()) {
			return false;
		}
		return isFinished();
	}

	/**
	 * When completion rules do not apply (local user, another session type, offline port or
	 * coursebook), submitting is always allowed. Otherwise it is allowed only until the status is
	 * finished.
	 */
	public boolean canSubmitAnswer(boolean localUser, String sessionType) {
		if (!isCanCompleteType(localUser, sessionType)) {
			return true;
		}
		return !isFinished();
	}

	/**
	 * Clearing writes "" rather than null; either way isFinished then returns false.
	 */
	public void clearSessionStudentStatus() {
		this.sessionStudentStatus = "";
	}

	public void finishSessionStudentStatus() {
		this.sessionStudentStatus = "IsFinished";
	}

	public String getCourseBookId() {
		return courseBookId;
	}

	public String getSchoolId() {
		// Lazily replaces a null schoolId with "" and keeps it, so the field is non-null after the
		// first call.
		if (schoolId == null) {
			schoolId = "";
		}
		return schoolId;
	}

	public String getSessionStudentStatus() {
		return sessionStudentStatus;
	}

	public String getZoomMeetingID() {
		return zoomMeetingID;
	}

	public String getZoomMeetingPwd() {
		return zoomMeetingPwd;
	}

	public boolean isAllowClickMenuItems() {
		return isAllowClickMenuItems;
	}


	public boolean isCanCompleteType(boolean localUser, String sessionType) {
		// The port is read from the application singleton on every call, so the answer can change
		// while the object lives. Because the port test comes first, the singleton is queried even
		// for local users.
		return !CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort())
				&& !localUser
				&& "SelfPaced".equals(sessionType)
				&& !isCoursebook();
	}

	public boolean isCertificate() {
		return isCertificate;
	}

	public boolean isCertificateSuccess() {
		return isCertificateSuccess;
	}

	/**
	 * courseBookId 非空且不是空 GUID 时为课本课程
	 */
	public boolean isCoursebook() {
		// TextUtils.isEmpty treats both null and "" as empty, and the id comparison ignores case.
		return !TextUtils.isEmpty(courseBookId)
				&& !"00000000-0000-0000-0000-000000000000"
						.equalsIgnoreCase(courseBookId);
	}

	/**
	 * Unlike canSeeResults, which returns false for certificate courses, this getter returns true
	 * for them whatever the stored flag says.
	 */
	public boolean isDisplayResultButton() {
		// 证书课程总是允许显示结果
		if (isCertificate()) {
			return true;
		}
		return isDisplayResultButton;
	}

	public boolean isFinished() {
		// A null status is unequal to "IsFinished", so a freshly built object counts as
		// unfinished.
		return "IsFinished".equalsIgnoreCase(this.sessionStudentStatus);
	}

	public boolean isNeedCheckSDCard() {
		return isNeedCheckSDCard;
	}

	public boolean isRemindReg() {
		return remindReg;
	}

	public boolean isSDCard() {
		return isSDCard;
	}

	public boolean isUseEmailRegister() {
		return useEmailRegister;
	}

	public boolean isUseZoom() {
		return useZoom;
	}

	public void setAllowClickMenuItems(boolean isAllowClickMenuItems) {
		this.isAllowClickMenuItems = isAllowClickMenuItems;
	}

	public void setCertificate(boolean isCertificate) {
		this.isCertificate = isCertificate;
	}

	public void setCertificateSuccess(boolean isCertificateSuccess) {
		this.isCertificateSuccess = isCertificateSuccess;
	}

	public void setCourseBookId(String courseBookId) {
		this.courseBookId = courseBookId;
	}

	public void setDisplayResultButton(boolean isDisplayResultButton) {
		this.isDisplayResultButton = isDisplayResultButton;
	}

	public void setNeedCheckSDCard(boolean isNeedCheckSDCard) {
		this.isNeedCheckSDCard = isNeedCheckSDCard;
	}

	public void setRemindReg(boolean remindReg) {
		this.remindReg = remindReg;
	}

	public void setSDCard(boolean isSDCard) {
		this.isSDCard = isSDCard;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSessionStudentStatus(String sessionStudentStatus) {
		this.sessionStudentStatus = sessionStudentStatus;
	}

	public void setUseEmailRegister(boolean useEmailRegister) {
		this.useEmailRegister = useEmailRegister;
	}

	public void setUseZoom(boolean useZoom) {
		this.useZoom = useZoom;
	}

	public void setZoomMeetingID(String zoomMeetingID) {
		this.zoomMeetingID = zoomMeetingID;
	}

	public void setZoomMeetingPwd(String zoomMeetingPwd) {
		this.zoomMeetingPwd = zoomMeetingPwd;
	}

}
