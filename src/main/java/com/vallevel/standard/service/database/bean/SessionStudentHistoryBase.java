/*
 * Holds the columns of the SessionStudentHistory table: one entry per session, student and content
 * id, keyed by its own string Id, with a Sequence number, audit fields and a needUpload flag.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "SessionStudentHistory")
public class SessionStudentHistoryBase {
	/**
	 * Unlike the other session link tables, this one has an ORMLite primary key; it is not
	 * generated, so the caller sets it before create.
	 */
	@DatabaseField(id = true)
	protected String Id;
	@DatabaseField
	protected String SessionId;
	@DatabaseField
	protected String StudentId;
	@DatabaseField
	protected String ContentId;
	@DatabaseField
	protected int Sequence;
	/**
	 * Text in yyyy-MM-dd HH:mm:ss, so milliseconds are dropped; DateUpdated uses the same pattern.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;
	@DatabaseField
	protected String AddedBy;
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;
	@DatabaseField
	protected String UpdatedBy;
	/**
	 * Its column is named needUpload, lower case like the field, unlike the capitalised columns
	 * around it; the getter and setter are isNeedUpload and setNeedUpload.
	 */
	@DatabaseField
	protected boolean needUpload;

	public String getAddedBy() {
		return AddedBy;
	}

	public String getContentId() {
		return ContentId;
	}

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public String getId() {
		return Id;
	}

	public int getSequence() {
		return Sequence;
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

	public boolean isNeedUpload() {
		return needUpload;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public void setDateAdded(Date date) {
		DateAdded = date;
	}

	public void setDateUpdated(Date date) {
		DateUpdated = date;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setNeedUpload(boolean needUpload) {
		this.needUpload = needUpload;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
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
