/*
 * Maps a row of the RolePage table that links a role id to a page id. Each row also holds a
 * display name, an integer sequence and audit fields recording who added or last updated it and
 * when. Both ids are plain strings, not foreign objects, so reading a row loads nothing from other
 * tables.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "RolePage")
public class RolePage {

	@DatabaseField
	private String AddedBy;
	/**
	 * Stored as text in yyyy-MM-dd HH:mm:ss form, so the column sorts as text in time order and
	 * anything finer than seconds is dropped on save.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateAdded;
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateUpdated;
	@DatabaseField
	private String DisplayName;
	@DatabaseField
	private String PageId;
	@DatabaseField
	private String RoleId;
	/**
	 * A primitive int, so a row with no value here reads back as 0, never null.
	 */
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

	public String getDisplayName() {
		return DisplayName;
	}

	public String getPageId() {
		return PageId;
	}

	public String getRoleId() {
		return RoleId;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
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

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public void setPageId(String pageId) {
		PageId = pageId;
	}

	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

}
