/*
 * Record of a session upload by a student, with a completion percentage; only the upload date and
 * session id have getters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class UploadRecord {

	@Expose
	private String sessionId;
	
	@Expose
	private String studentId;
	
	@Expose
	private String dateUpload;
	
	@Expose
	private float completePercentage;

	public String getDateUpload() {
		return dateUpload;
	}

	public String getSessionId() {
		return sessionId;
	}

}
