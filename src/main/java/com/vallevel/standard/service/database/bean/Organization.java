/*
 * Maps rows of the Organization table: a name, an order number, an active flag and audit fields
 * recording who added or last updated a row and when. ORMLite sets and reads the fields directly;
 * the accessors serve the rest of the program.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Organization")
public class Organization {

	/**
	 * Primitive, so a row created without setActiveFlag is saved as false.
	 */
	@DatabaseField
	private boolean ActiveFlag;

	@DatabaseField
	private String AddedBy;

	/**
	 * Kept as yyyy-MM-dd HH:mm:ss text, so a time of 10:00:00.500 reads back as 10:00:00.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	/**
	 * An ordinary column: without id = true, DAO calls that work by id have no id field here.
	 */
	@DatabaseField
	private String Id;

	@DatabaseField
	private String OrganizationName;

	@DatabaseField
	private int Sequence;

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

	public String getOrganizationName() {
		return OrganizationName;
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

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
