/*
 * Gson-mapped user profile that also carries runtime-only state: offline and local flags, a
 * password, a local token and per-category counts. getEmptyData resets a profile to empty strings,
 * default flags and unknown counts. getEqlToken turns the server token and local token into URL
 * query parameters. Most members are plain accessors, and a few getters replace null with "" and
 * store it.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.FeatureFlags;
import com.google.gson.annotations.Expose;

public class UserProfile3 {
	
	@Expose protected String address;
	@Expose protected String dateUpdated;
	@Expose protected String email;
	@Expose protected String firstName;
	@Expose protected String id;
	@Expose protected String middleName;
	@Expose protected String lastName;
	@Expose protected String fullName;
	@Expose protected String phone;
	@Expose protected String photo;
	@Expose protected int sex;
	@Expose protected String token;
	@Expose protected String type;
	@Expose protected String[] roles;
	@Expose protected String userName;
	@Expose protected String zip;
	@Expose protected String schoolName;
	@Expose protected String schoolId;
	@Expose protected boolean isShareToFacebook;
	/**
	 * Starts true, so a reply without this key leaves canShowPDPA false.
	 */
	@Expose protected boolean allowPDPA = true;
	@Expose protected String sessionStudentStatus;
	
	// Not exposed for serialization
	protected boolean isOfflineUser;
	protected boolean isLocalUser;
	protected String password;
	/**
	 * -1 marks a count not yet known; getEmptyData resets the six session and course book counts
	 * to -1 but leaves both certificate counts as they are.
	 */
	protected int courseBookCount = -1;
	protected int interactiveSessionCount = -1;
	protected int selfPacedSessionCount = -1;
	protected int publicSessionCount = -1;
	protected int offlineSessionCount = -1;
	protected int surverySessionCount = -1;
	protected String localToken;
	/**
	 * isCertificateNew treats -1 and 0 alike, as no new certificates.
	 */
	protected int certificateNewCount = -1;
	protected int certificateCount = -1;

	
	/**
	 * Builds a fresh profile and clears it through the overload below, which can also clear an
	 * existing profile in place.
	 */
	public static UserProfile3 getEmptyData() {
		return getEmptyData(new UserProfile3());
	}
	
	/**
	 * Mutates and returns the same instance; localToken, sessionStudentStatus and both certificate
	 * counts are not touched, so their earlier values survive a reset.
	 */
	public static UserProfile3 getEmptyData(UserProfile3 up) {
		up.id = "";
		up.dateUpdated = "";
		up.firstName = "";
		// An empty array rather than null, so getRoles returns a usable array after a reset.
		up.roles = new String[]{};
		up.lastName = "";
		up.middleName = "";
		up.fullName = "";
		up.email = "";
		up.sex = 0;
		up.address = "";
		up.phone = "";
		up.zip = "";
		up.photo = "";
		up.schoolId = "";
		up.schoolName = "";
		up.userName = "";
		up.type = "";
		up.isShareToFacebook = false;
		up.token = "";
		up.isOfflineUser = false;
		up.isLocalUser = false;
		up.password = "";

		up.courseBookCount = -1;
		up.interactiveSessionCount = -1;
		up.selfPacedSessionCount = -1;
		up.publicSessionCount = -1;
		up.offlineSessionCount = -1;
		up.surverySessionCount = -1;
		
		up.allowPDPA = true;

		return up;

	}
	
	public boolean isOnlyCourseBook() {
		return false;
	}
	
	/**
	 * True only when allowPDPA is false and the "viewPDPA" feature flag is on.
	 */
	public boolean canShowPDPA() {
		return !allowPDPA && FeatureFlags.isEnabled("viewPDPA");
	}
	
	public boolean isAllowPDPA() {
		return allowPDPA;
	}

	public void setAllowPDPA(boolean allowPDPA) {
		this.allowPDPA = allowPDPA;
	}

	public String getAddress() {
		return address;
	}

	public int getCertificateNewCount() {
		return certificateNewCount;
	}

	public int getCertificateCount() {
		return certificateCount;
	}

	public int getCourseBookCount() {
		return courseBookCount;
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Shorthand for parameters that open a query string, led by "?".
	 */
	public String getEqlToken() {
		return getEqlToken(true);
	}
	/**
	 * Example: token "t1", localToken "l2" and firstCall true give "?signature=t1&localSign=l2";
	 * with firstCall false the lead is "&". If only one token is present, only its parameter
	 * appears, and if neither is present the result is "".
	 */
	public String getEqlToken(boolean firstCall) {
		String token = "";
		// TextUtils.isEmpty treats null and "" alike, so a missing token just drops its parameter.
		if (!TextUtils.isEmpty(this.token))
			token += "signature=" + this.token;
		if (!TextUtils.isEmpty(localToken)) {
			if (!TextUtils.isEmpty(token))
				token += "&";
			token += "localSign=" + localToken;
		}
		// The leading separator is added only when at least one parameter exists, so an empty
		// result adds no stray "?" or "&" when appended.
		if (!TextUtils.isEmpty(token))
			token = (firstCall ? "?" : "&") + token;
		
		return token;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * Returns roles[0], or "" for a null or empty array.
	 */
	public String getFirstRole() {
		if ((roles != null) && (roles.length > 0)) {
			return roles[0];
		} else {
			return "";
		}
	}

	/**
	 * Null is replaced by "" and stored, so later reads skip the check.
	 */
	public String getFullName() {
		if (fullName == null) {
			fullName = "";
		}
		return fullName;
	}

	public String getId() {
		return id;
	}

	public int getInteractiveSessionCount() {
		return interactiveSessionCount;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLocalToken() {
		return localToken;
	}

	public String getMiddleName() {
		return middleName;
	}

	public int getOfflineSessionCount() {
		return offlineSessionCount;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public int getPublicSessionCount() {
		return publicSessionCount;
	}

	public String[] getRoles() {
		return roles;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getSelfPacedSessionCount() {
		return selfPacedSessionCount;
	}

	/**
	 * Same null-to-empty replacement as getFullName.
	 */
	public String getSessionStudentStatus() {
		if (sessionStudentStatus == null) {
			sessionStudentStatus = "";
		}
		return sessionStudentStatus;
	}

	public int getSex() {
		return sex;
	}

	public int getSurverySessionCount() {
		return surverySessionCount;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getZip() {
		return zip;
	}

	/**
	 * Any count at or below 0, including the -1 unknown value, means no new certificate.
	 */
	public boolean isCertificateNew() {
		return certificateNewCount > 0;
	}

	public boolean isLocalUser() {
		return isLocalUser;
	}

	public boolean isOfflineUser() {
		return isOfflineUser;
	}

	public boolean isShareToFacebook() {
		return isShareToFacebook;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCertificateNewCount(int certificateNewCount) {
		this.certificateNewCount = certificateNewCount;
	}

	public void setCertificateCount(int certificateCount) {
		this.certificateCount = certificateCount;
	}

	public void setCourseBookCount(int courseBookCount) {
		this.courseBookCount = courseBookCount;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInteractiveSessionCount(int interactiveSessionCount) {
		this.interactiveSessionCount = interactiveSessionCount;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLocalToken(String localToken) {
		this.localToken = localToken;
	}

	public void setLocalUser(boolean isLocalUser) {
		this.isLocalUser = isLocalUser;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setOfflineSessionCount(int offlineSessionCount) {
		this.offlineSessionCount = offlineSessionCount;
	}

	public void setOfflineUser(boolean isOfflineUser) {
		this.isOfflineUser = isOfflineUser;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPublicSessionCount(int publicSessionCount) {
		this.publicSessionCount = publicSessionCount;
	}

	public void setRoles(String[] roles) {
		this.roles = roles;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSelfPacedSessionCount(int selfPacedSessionCount) {
		this.selfPacedSessionCount = selfPacedSessionCount;
	}

	public void setSessionStudentStatus(String sessionStudentStatus) {
		this.sessionStudentStatus = sessionStudentStatus;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShareToFacebook(boolean isShareToFacebook) {
		this.isShareToFacebook = isShareToFacebook;
	}

	public void setSurverySessionCount(int surverySessionCount) {
		this.surverySessionCount = surverySessionCount;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
	
}
