/*
 * Gson mapping of a login reply pairing a ProgressCounts summary with the LoginUser record; each
 * getter returns null when its key is absent.
 */
package com.vallevel.domain;

import com.vallevel.api.domain.LoginUser;
import com.google.gson.annotations.Expose;

public class LoginResponse2 {
	@Expose private ProgressCounts loginSummary;
	@Expose private LoginUser userInfo;

	public LoginResponse2() {
	}

	public ProgressCounts getLoginSummary() {
		return loginSummary;
	}

	public LoginUser getUserInfo() {
		return userInfo;
	}	
}
