/*
 * Gson request body for a password change that carries the old password, the new password and the
 * user id, filled in only through setters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class PasswordChangeRequest {
	@Expose
	private String oldPassword;
	@Expose
	private String password;
	@Expose
	private String userId;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
