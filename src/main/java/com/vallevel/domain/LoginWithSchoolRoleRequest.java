/*
 * Bundles account name, password, session code, school id and role for a login request, all
 * exposed to Gson. Each getter replaces a null field with an empty string and stores it, so once a
 * getter has run that field is no longer null and later serialization writes "" for it.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * 分级登录的参数
 */
public class LoginWithSchoolRoleRequest {

	@Expose
	private String sessionCode;

	@Expose
	private String accountName;

	@Expose
	private String password;

	@Expose
	private String schoolId;

	@Expose
	private String role;

	/**
	 * The argument order differs from the field order. All five parameters are String, so swapped
	 * arguments still compile and land in the wrong fields.
	 */
	public LoginWithSchoolRoleRequest(String accountName, String password, String sessionCode, String schoolId,
			String role) {
		this.sessionCode = sessionCode;
		this.accountName = accountName;
		this.password = password;
		this.schoolId = schoolId;
		this.role = role;
	}

	public String getAccountName() {
		// A lazy default: calling getAccountName while the field is null sets it to "" and returns
		// that, so this getter changes the object's state.
		if (accountName == null) {
			accountName = "";
		}
		return accountName;
	}

	public String getPassword() {
		if (password == null) {
			password = "";
		}
		return password;
	}

	public String getRole() {
		if (role == null) {
			role = "";
		}
		return role;
	}

	public String getSchoolId() {
		if (schoolId == null) {
			schoolId = "";
		}
		return schoolId;
	}

	public String getSessionCode() {
		if (sessionCode == null) {
			sessionCode = "";
		}
		return sessionCode;
	}

	/**
	 * The setters accept null, and the next getter call turns the field back into "".
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}

}
