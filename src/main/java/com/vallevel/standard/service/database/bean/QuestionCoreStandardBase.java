/*
 * Maps the QuestionCoreStandard table: a string primary key, the question and core standard ids it
 * joins, a Sequence, an active flag, and audit fields recording who added or updated the row and
 * when. QuestionCoreStandard extends it with foreign objects over the same QuestionId and
 * CoreStandardId columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "QuestionCoreStandard")
public class QuestionCoreStandardBase {

	/**
	 * Id is the primary key, so ORMLite's id-based calls work on this table.
	 */
	@DatabaseField(id = true)
	protected String Id;

	@DatabaseField
	protected int Sequence;
	@DatabaseField
	protected String QuestionId;	
	@DatabaseField
	protected String CoreStandardId;	
	
	@DatabaseField
	protected boolean ActiveFlag;
	
	/**
	 * Both dates are stored as text in this pattern through DATE_STRING, so milliseconds are
	 * dropped on save.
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
	public String getCoreStandardId() {
		return CoreStandardId;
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
	public void setCoreStandardId(String coreStandardId) {
		this.CoreStandardId = coreStandardId;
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
