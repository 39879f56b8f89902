/*
 * User profile fields filled by Gson, with getters for the names, password, photo, user id and
 * user name. middleName and studentId have no getter here. fullName is stored as received rather
 * than built from the first, middle and last names.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class UserProfile2 {

	@Expose
	private String firstName;

	@Expose
	private String fullName;

	@Expose
	private String lastName;

	@Expose
	private String password;

	@Expose
	private String photo;

	@Expose
	private String userId;

	@Expose
	private String userName;

	@Expose
	private String middleName;

	@Expose
	private String studentId;

	public String getFirstName() {
		return firstName;
	}

	public String getFullName() {
		return fullName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoto() {
		return photo;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
