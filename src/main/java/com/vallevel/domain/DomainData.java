package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The live session the main app hands to the meeting screen over AIDL.
 */
public class DomainData {
	/**
	 * Fields missing from the JSON stay null.
	 */
	@Expose
	private String sessionId;
	@Expose
	private String title;
	@Expose
	private String description;

	public String getSessionId() {
		return sessionId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
