/*
 * Maps rows of the Profile table: name and value strings tied to a school id, with an order
 * number, an active flag and audit fields. Id is the id column, so DAO lookups, updates and
 * deletes by id use it. ORMLite accesses the fields directly, and the getters and setters just
 * expose them.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Profile")
public class Profile {

	@DatabaseField(id = true)
	private String Id;

	@DatabaseField
	private boolean ActiveFlag;

	@DatabaseField
	private String AddedBy;

	/**
	 * Saved as yyyy-MM-dd HH:mm:ss text, so milliseconds and the zone are lost on a round trip:
	 * 07:30:00.999 reads back as 07:30:00.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String Name;

	@DatabaseField
	private String SchoolId;

	/**
	 * Primitive, so 0 is saved when it is never set.
	 */
	@DatabaseField
	private int Sequence;

	@DatabaseField
	private String UpdatedBy;

	/**
	 * A plain string column; the class neither parses nor checks it.
	 */
	@DatabaseField
	private String Value;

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

	public String getName() {
		return Name;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public String getValue() {
		return Value;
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

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	public void setValue(String value) {
		Value = value;
	}
}
