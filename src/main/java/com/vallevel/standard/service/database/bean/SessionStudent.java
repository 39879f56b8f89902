/*
 * Adds object references to a SessionStudent row, linking it to one Session and one Student by
 * their Id columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class SessionStudent extends SessionStudentBase {
	/**
	 * Not auto-refreshed: a loaded row carries Session and Student objects holding only their Id
	 * until each is refreshed.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "SessionId")
	private Session SessionObj;
	@DatabaseField(canBeNull = false, foreign = true, foreignColumnName = "Id", columnName = "StudentId")
	private Student StudentObj;

	public Session getSessionObj() {
		return SessionObj;
	}

	public Student getStudentObj() {
		return StudentObj;
	}

	public void setSessionObj(Session sessionObj) {
		this.SessionObj = sessionObj;
	}

	public void setStudentObj(Student studentObj) {
		this.StudentObj = studentObj;
	}
}
