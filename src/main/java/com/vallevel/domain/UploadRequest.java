/*
 * Outgoing upload payload with setters only. All six fields carry @Expose, so Gson serializes
 * them: the student, session and content ids, the file name, the type, and the file content held
 * as a string in data.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class UploadRequest {

	@Expose
	private String studentId;
	@Expose
	private String sessionId;
	@Expose
	private String contentId;
	@Expose
	private String fileName;
	@Expose
	private String type;
	@Expose
	private String data;


	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
