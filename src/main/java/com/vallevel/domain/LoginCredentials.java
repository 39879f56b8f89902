package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Pojo used for simple login with account name and password based authentication.
 */
public class LoginCredentials {
	@Expose
	private String accountName;
	@Expose
	private String password;
	
	/**
	 * Only setters are provided; the object is filled in and then serialized for the login
	 * request.
	 */
	public void setAccountName(String account) {
		this.accountName = account;
	}
	
	public void setPassword(String pwd) {
		this.password = pwd;
	}
}
