/*
 * Maps rows of the Grade table to plain Java objects for ORMLite, which reads and writes the
 * annotated fields directly; the getters and setters only expose them to the rest of the program.
 * Id is the id column, so DAO lookups, updates and deletes by id key on it. Each row carries a
 * name, a school id, an ordering number and audit fields for who added or changed it and when.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Grade")
public class Grade {

	@DatabaseField(id = true)
	private String Id;

	@DatabaseField
	private boolean ActiveFlag;

	@DatabaseField
	private String AddedBy;

	/**
	 * Stored as text in the pattern yyyy-MM-dd HH:mm:ss, so milliseconds and the time zone are
	 * dropped: a value at 08:15:30.750 reads back as 08:15:30.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String GradeName;

	/**
	 * Sequence is a long here, while the other beans in this package use int.
	 */
	@DatabaseField
	private long Sequence;

	@DatabaseField
	private String SchoolId;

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

	public String getGradeName() {
		return GradeName;
	}

	public String getId() {
		return Id;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public long getSequence() {
		return Sequence;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public void setActiveFlag(boolean activeFlag) {
		ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setDateAdded(Date dateAdded) {
		DateAdded = dateAdded;
	}

	public void setDateUpdated(Date dateUpdated) {
		DateUpdated = dateUpdated;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public void setSequence(long sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
