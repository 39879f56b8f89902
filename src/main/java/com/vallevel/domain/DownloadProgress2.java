/*
 * Carries the state of a download job as Gson-exposed fields: total, downloaded and failed file
 * counts, a numeric progress, a step name, ids and timestamps. createInitial builds the starting
 * state. Only progress and step have setters in this class; the counts are readable but not
 * settable here.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class DownloadProgress2 {

	@Expose
	protected String dataId;

	@Expose
	protected String dataType;

	@Expose
	protected String dateAdded;

	@Expose
	protected int fileDownloadFailedCount;

	@Expose
	protected int fileDownloadedCount;

	@Expose
	protected int fileTotalCount;

	@Expose
	protected String id;

	@Expose
	protected String message;

	@Expose
	protected int progress;

	@Expose
	protected String step;

	@Expose
	protected String timeStamp;

	/**
	 * Every other field keeps its Java default, so strings are null and all file counts are zero.
	 */
	public static DownloadProgress2 createInitial() {
		DownloadProgress2 progress = new DownloadProgress2();
		progress.setProgress(0);
		progress.setStep("RequestingData");
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public int getFileDownloadedCount() {
		return fileDownloadedCount;
	}

	public int getFileTotalCount() {
		return fileTotalCount;
	}

	public int getProgress() {
		return progress;
	}

	public String getStep() {
		return step;
	}

}
