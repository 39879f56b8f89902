/*
 * Adds the Users record linked through the UserId column to a Student row.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class Student extends StudentBase {
	/**
	 * Each load also queries that Users row, following nested auto-refresh references up to 20
	 * levels.
	 */
	@DatabaseField(foreign = true, foreignColumnName = "Id", foreignAutoRefresh = true, columnName = "UserId", maxForeignAutoRefreshLevel = 20)
	private Users UserObj;

	public Users getUserObj() {
		return UserObj;
	}

	public void setUserObj(Users userObj) {
		this.UserObj = userObj;
	}
}
