/*
 * Login reply holding a progress summary and a user profile; only the profile has a getter here.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class LoginResponse {

	@Expose
	private ProgressCounts loginSummary;

	@Expose
	private UserProfile3 userInfo;

	public UserProfile3 getUserInfo() {
		return userInfo;
	}

}
