/*
 * Gson-filled setting record; only its value has a getter, while id, name and update date stay
 * unread here.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class SettingItem {

	@Expose
	private String dateUpdated;

	@Expose
	private String id;

	@Expose
	private String name;

	@Expose
	private String value;

	public String getValue() {
		return value;
	}

}
