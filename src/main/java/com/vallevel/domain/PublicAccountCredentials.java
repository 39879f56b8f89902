/*
 * Gson-mapped holder of a public account's user name, password and school id, with plain getters
 * and setters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class PublicAccountCredentials {

	/**
	 * These fields have capitalised names and no SerializedName, so under Gson's default naming
	 * policy the JSON keys are capitalised the same way.
	 */
	@Expose
	private String PublicAccountPassword;
	@Expose
	private String PublicAccountUserName;
	@Expose
	private String SchoolId;

	public String getPublicAccountPassword() {
		return PublicAccountPassword;
	}

	public String getPublicAccountUserName() {
		return PublicAccountUserName;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public void setPublicAccountPassword(String password) {
		this.PublicAccountPassword = password;
	}

	public void setPublicAccountUserName(String username) {
		this.PublicAccountUserName = username;
	}

	public void setSchoolId(String schoolId) {
		this.SchoolId = schoolId;
	}
	
}
