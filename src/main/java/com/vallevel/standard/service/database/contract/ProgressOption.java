/*
 * Extends an answer choice with result data: a progress text, a percentage and a list of user
 * names. All three are filled through setters and marked @Expose.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ProgressOption extends ChoiceOption {

	@Expose
	private String progress;
	
	@Expose
	private double percentage;

	@Expose
	private List<String> userNames;

	public void setPercentage(double value) {
	    this.percentage = value;
	}
	
	public void setProgress(String progress) {
	    this.progress = progress;
	}

	public void setUserNames(List<String> userNames) {
	    this.userNames = userNames;
	}
	
}
