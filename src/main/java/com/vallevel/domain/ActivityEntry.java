/*
 * Pairs a display title with a Class object, both set once in the constructor and read only
 * through getters.
 */
package com.vallevel.domain;

public class ActivityEntry {

	private Class activityClass;

	private String title;

	public ActivityEntry(String title, Class activityClass) {
		super();
		this.title = title;
		this.activityClass = activityClass;
	}

	public Class getActivityClass() {
		return activityClass;
	}

	public String getTitle() {
		return title;
	}

}
