/*
 * Holds a set of per-category progress counters read through getters, with no setters, so the
 * values come only from Gson deserialization of the exposed fields. Each counter starts at -1, and
 * Gson leaves that value in place when the incoming data has no such field.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ProgressCounts {
	/**
	 * -1 is the value a getter returns when no count was supplied.
	 */
	@Expose
	private int courseBookCount = -1;
	@Expose
	private int interactiveSessionCount = -1;
	@Expose
	private int selfPacedSessionCount = -1;
	@Expose
	private int publicSessionCount = -1;
	@Expose
	private int offlineSessionCount = -1;
	@Expose
	private int surverySessionCount = -1;
	@Expose
	private int certificateNewCount = -1;

	@Expose
	private int certificateCount = -1;
	@Expose
	private List<Object> customizeLabels;

	public int getCertificateCount() {
		return certificateCount;
	}

	public int getCertificateNewCount() {
		return certificateNewCount;
	}

	public int getCourseBookCount() {
		return courseBookCount;
	}

	public int getInteractiveSessionCount() {
		return interactiveSessionCount;
	}

	public int getOfflineSessionCount() {
		return offlineSessionCount;
	}

	public int getPublicSessionCount() {
		return publicSessionCount;
	}

	public int getSelfPacedSessionCount() {
		return selfPacedSessionCount;
	}

	public int getSurverySessionCount() {
		return surverySessionCount;
	}
}
