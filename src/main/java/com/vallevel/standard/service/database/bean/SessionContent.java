/*
 * Adds object references to a SessionContent row, linking it to one Session and one Question
 * through their Id columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class SessionContent extends SessionContentBase {
	/**
	 * As a plain foreign field, a query fills only the referenced object's Id; its other fields
	 * stay empty until it is refreshed.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "SessionId")
	private Session SessionObj;
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "ContentId")
	private Question ContentObj;

	public Question getContentObj() {
		return ContentObj;
	}

	public Session getSessionObj() {
		return SessionObj;
	}

	public void setContentObj(Question contentObj) {
		this.ContentObj = contentObj;
	}

	public void setSessionObj(Session sessionObj) {
		this.SessionObj = sessionObj;
	}
}
