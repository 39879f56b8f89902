/*
 * Registration form data kept in public fields, serializable through Java serialization and
 * through Gson.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegRequest implements Serializable {

	/**
	 * Starts as an empty list rather than null, so class ids can be added without creating the
	 * list first.
	 */
	@Expose
	public List<String> teacherClassIds = new ArrayList<String>();
	@Expose
	public String phoneNumber;
	@Expose
	public String firstName;
	@Expose
	public String lastName;
	@Expose
	public String userName;
	@Expose
	public String password;
	@Expose
	public String teamName;
	@Expose
	public String schoolId;
	@Expose
	public String email;
	@Expose
	public String sourceType;
	public String schoolCode;
	@Expose
	public String gender;
}
