/*
 * Maps rows of the Property table: a string value with a numeric type, a school id, an order
 * number, an active flag and audit fields. The Id field is a normal column, so this class has no
 * id column for ORMLite's by-id DAO calls. ORMLite reads and writes the fields directly; the
 * accessors only pass values through.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Property")
public class Property {

	@DatabaseField
	private String Id;

	@DatabaseField
	private boolean ActiveFlag;

	@DatabaseField
	private String AddedBy;

	/**
	 * Text in yyyy-MM-dd HH:mm:ss form, so sub-second parts and the time zone are not stored.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String SchoolId;

	@DatabaseField
	private int Sequence;

	/**
	 * Primitive int, so a row saved without setType has type 0; the class attaches no meaning to
	 * the number.
	 */
	@DatabaseField
	private int Type;

	@DatabaseField
	private String UpdatedBy;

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

	public String getSchoolId() {
		return SchoolId;
	}

	public int getSequence() {
		return Sequence;
	}

	public int getType() {
		return Type;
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

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	public void setValue(String value) {
		Value = value;
	}
}
