/*
 * Holds the columns of the SessionContent table, which pairs a session id with a content id and
 * records who added and last updated the pair and when, with both dates saved as text.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "SessionContent")
public class SessionContentBase {

	/**
	 * No field here carries id = true, so the table has no ORMLite primary key and rows are
	 * matched by querying on SessionId and ContentId.
	 */
	@DatabaseField
	protected String SessionId;

	@DatabaseField
	protected String ContentId;

	/**
	 * Saved as text in yyyy-MM-dd HH:mm:ss, so milliseconds are dropped; DateUpdated below uses
	 * the same pattern.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateAdded;

	@DatabaseField
	protected String AddedBy;

	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	protected Date DateUpdated;

	@DatabaseField
	protected String UpdatedBy;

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

	public String getSessionId() {
		return SessionId;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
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

	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
