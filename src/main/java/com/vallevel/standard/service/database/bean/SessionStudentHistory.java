/*
 * Adds object references to a SessionStudentHistory row, linking one history entry to its Session,
 * Student and Question through their Id columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class SessionStudentHistory extends SessionStudentHistoryBase {
	/**
	 * All three references are plain foreign fields, so after a query each object holds only its
	 * Id until it is refreshed through its own DAO.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "SessionId")
	private Session SessionObj;
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "StudentId")
	private Student StudentObj;
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "ContentId")
	private Question ContentObj;

	public Question getContentObj() {
		return ContentObj;
	}

	public Session getSessionObj() {
		return SessionObj;
	}

	public Student getStudentObj() {
		return StudentObj;
	}

	public void setContentObj(Question contentObj) {
		this.ContentObj = contentObj;
	}

	public void setSessionObj(Session sessionObj) {
		this.SessionObj = sessionObj;
	}

	public void setStudentObj(Student studentObj) {
		this.StudentObj = studentObj;
	}
}
