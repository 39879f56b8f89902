/*
 * Read-only record of one student's answer in a session, filled by Gson, with all nine fields held
 * as Strings, including DateAdded and Starred. Gson matches JSON keys to these capitalized field
 * names by default. Renaming a field, even to fix its spelling, changes which key fills it.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class StudentAnswer {

	@Expose
	private String Answerd;

	@Expose
	private String Attachement;

	@Expose
	private String Content;

	@Expose
	private String DateAdded;

	@Expose
	private String Id;

	@Expose
	private String SessionId;

	@Expose
	private String Starred;

	@Expose
	private String StudentId;

	@Expose
	private String StudentName;

	public String getAnswerd() {
		return Answerd;
	}

	public String getAttachement() {
		return Attachement;
	}

	public String getContent() {
		return Content;
	}

	public String getDateAdded() {
		return DateAdded;
	}

	public String getId() {
		return Id;
	}

	public String getSessionId() {
		return SessionId;
	}

	public String getStarred() {
		return Starred;
	}

	public String getStudentId() {
		return StudentId;
	}

	public String getStudentName() {
		return StudentName;
	}

}
