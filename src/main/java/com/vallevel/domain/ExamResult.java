/*
 * Holds one exam outcome as Gson-exposed fields: the score obtained, the total score, a pass
 * percentage, and flags for success, retest and whether every question is scored. The accessors
 * only store and return values; nothing here derives score, sumScore or percentPassed from one
 * another or checks that they agree.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class ExamResult {

	// 是否所有试题都已评分
	@Expose
	private boolean isAllScored;

	@Expose
	private float score;

	@Expose
	private boolean reTest;

	@Expose
	private float sumScore;

	@Expose
	private boolean isSuccess;

	@Expose
	private float percentPassed;

	public float getPercentPassed() {
		return percentPassed;
	}

	public void setPercentPassed(float percentPassed) {
		this.percentPassed = percentPassed;
	}

	public void setAllScored(boolean isAllScored) {
		this.isAllScored = isAllScored;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setReTest(boolean reTest) {
		this.reTest = reTest;
	}

	public float getSumScore() {
		return sumScore;
	}

	public void setSumScore(float sumScore) {
		this.sumScore = sumScore;
	}

	/**
	 * The boolean setters drop the "is" of the field name, as setSuccess does for isSuccess; Gson
	 * reads and writes the fields directly, so JSON keys follow the field names.
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean isAllScored() {
		return isAllScored;
	}

	public boolean isReTest() {
		return reTest;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

}
