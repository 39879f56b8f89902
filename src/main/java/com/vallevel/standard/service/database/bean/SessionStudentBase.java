/*
 * Holds the columns of the SessionStudent table, which ties a student id to a session id together
 * with a completion percentage and three text-stored timestamps: added, updated and DateUpload.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "SessionStudent")
public class SessionStudentBase {

	/**
	 * Neither SessionId nor StudentId is declared as an id, so ORMLite gives this table no primary
	 * key and rows are found by querying on the pair.
	 */
	@DatabaseField
	protected String SessionId;

	@DatabaseField
	protected String StudentId;

	/**
	 * Kept as a float exactly as set; nothing in this class limits its range.
	 */
	@DatabaseField
	protected float CompletePercentage;

	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;

	@DatabaseField
	protected String AddedBy;

	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;

	@DatabaseField
	protected String UpdatedBy;

	/**
	 * Uses the same yyyy-MM-dd HH:mm:ss text pattern as the other two dates, so its milliseconds
	 * are lost when saved.
	 */
	@DatabaseField(columnName = "DateUpload", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpload;

	public String getAddedBy() {
		return AddedBy;
	}

	public float getCompletePercentage() {
		return CompletePercentage;
	}

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public Date getDateUpload() {
		return DateUpload;
	}

	public String getSessionId() {
		return SessionId;
	}

	public String getStudentId() {
		return StudentId;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setCompletePercentage(float completePercentage) {
		this.CompletePercentage = completePercentage;
	}

	public void setDateAdded(Date date) {
		DateAdded = date;
	}

	public void setDateUpdated(Date date) {
		DateUpdated = date;
	}

	public void setDateUpload(Date date) {
		DateUpload = date;
	}


	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
