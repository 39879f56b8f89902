package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * loginSummary is parsed but has no getter here.
 */
public class LoginResponse {

	@Expose
	private LoginSummary loginSummary;

	@Expose
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

}
