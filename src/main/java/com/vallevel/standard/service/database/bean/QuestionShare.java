/*
 * Maps the QuestionShare table, which ties a question (QuestionId) to another record named by the
 * ObjectId and ObjectType pair. It adds a Sequence, an active flag and audit fields. All fields
 * are private and reached through plain getters and setters.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "QuestionShare")
public class QuestionShare {
	/**
	 * Id is an ordinary column here, not marked id = true, so ORMLite sees no primary key for this
	 * table and its id-based calls such as update, queryForId and deleteById are not available.
	 */
	@DatabaseField
	private String Id;
	@DatabaseField
	private String QuestionId;
	@DatabaseField
	private String ObjectId;
	@DatabaseField
	private String ObjectType;
	@DatabaseField
	private int Sequence;
	@DatabaseField
	private boolean ActiveFlag;
	/**
	 * Both dates are stored as text in this pattern, to whole seconds, as in the other question
	 * tables.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateAdded;
	@DatabaseField
	private String AddedBy;
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateUpdated;
	@DatabaseField
	private String UpdatedBy;

	public String getAddedBy() {
		return AddedBy;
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
	public String getObjectId() {
		return ObjectId;
	}
	public String getObjectType() {
		return ObjectType;
	}
	public String getQuestionId() {
		return QuestionId;
	}
	public int getSequence() {
		return Sequence;
	}	
	
	public String getUpdatedBy() {
		return UpdatedBy;
	}
	public boolean isActiveFlag() {
		return ActiveFlag;
	}
	
	public void setActiveFlag(boolean activeFlag) {
		this.ActiveFlag = activeFlag;
	}
	public void setAddedBy(String addedBy) {
		this.AddedBy = addedBy;
	}
	
	public void setDateAdded(Date dateAdded) {
		this.DateAdded = dateAdded;
	}
	public void setDateUpdated(Date dateUpdated) {
		this.DateUpdated = dateUpdated;
	}
	public void setId(String id) {
		this.Id = id;
	}
	public void setObjectId(String objectId) {
		this.ObjectId = objectId;
	}
	
	public void setObjectType(String objectType) {
		this.ObjectType = objectType;
	}
	
	public void setQuestionId(String questionId) {
		this.QuestionId = questionId;
	}
	public void setSequence(int sequence) {
		this.Sequence = sequence;
	}
	public void setUpdatedBy(String updatedBy) {
		this.UpdatedBy = updatedBy;
	}
}
