/*
 * Holds the columns of the Student table: a string primary key, a user id, several other string id
 * columns, an active flag, a sequence number and audit fields with text-stored dates.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Student")
public class StudentBase {

	/**
	 * Primary key for queryForId, update and delete; it is not generated, so it must be set before
	 * the row is created.
	 */
	@DatabaseField(id = true)
	protected String Id;

	/**
	 * The Student subclass maps this same UserId column as a Users reference, so this string and
	 * that object are two in-memory views of one column and setting one does not change the other.
	 */
	@DatabaseField
	protected String UserId;

	@DatabaseField
	protected boolean ActiveFlag;

	@DatabaseField
	protected String SchoolId;

	@DatabaseField
	protected String TeamId;

	@DatabaseField
	protected String SNO;

	@DatabaseField
	protected String MotherLanguageId;

	@DatabaseField
	protected int Sequence;

	/**
	 * Saved as text in yyyy-MM-dd HH:mm:ss, dropping milliseconds; DateUpdated follows the same
	 * pattern.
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

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public String getId() {
		return Id;
	}

	public String getMotherLanguageId() {
		return MotherLanguageId;
	}

	public String getSNO() {
		return SNO;
	}

	public String getSchoolId() { return SchoolId; }

	public int getSequence() {
		return Sequence;
	}

	public String getTeamId() { return TeamId; }

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public void setActiveFlag(boolean activeFlag) {
		this.ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setDateAdded(Date date) {
		DateAdded = date;
	}

	public void setDateUpdated(Date date) {
		DateUpdated = date;
	}

	/**
	 * Changing Id on a loaded object redirects a later update or delete to the row with the new
	 * key.
	 */
	public void setId(String id) {
		this.Id = id;
	}

	public void setMotherLanguageId(String motherLanguageId) {
		this.MotherLanguageId = motherLanguageId;
	}

	public void setSNO(String SNO) {
		this.SNO = SNO;
	}

	public void setSchoolId(String schoolId) {
		this.SchoolId = schoolId;
	}

	public void setSequence(int sequence) {
		this.Sequence = sequence;
	}

	public void setTeamId(String teamId) { this.TeamId = teamId; }

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
