/*
 * Maps the Group table's plain columns: id, title, order number, default and active flags, the
 * class and teacher ids, and audit fields. Group subclasses it to add relations, so these fields
 * are protected and shared with that subclass, and ORMLite picks up these inherited fields when
 * mapping Group. Id is the id column, used by DAO lookups, updates and deletes by id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Group")
public class GroupBase {

	@DatabaseField(id = true)
	protected String Id;

	@DatabaseField
	protected boolean ActiveFlag;

	@DatabaseField
	protected String AddedBy;

	@DatabaseField
	protected String ClassId;

	/**
	 * Text in the pattern yyyy-MM-dd HH:mm:ss; sub-second parts and the zone are not kept.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	protected Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	protected Date DateUpdated;

	/**
	 * ORMLite maps the field directly, not through accessors, so the getter isDefault and the
	 * setter setIsDefault differing in name does not change the column name IsDefault.
	 */
	@DatabaseField
	protected boolean IsDefault;

	/**
	 * Primitive, so a group saved without a set value stores 0.
	 */
	@DatabaseField
	protected int Sequence;

	@DatabaseField
	protected String TeacherId;

	@DatabaseField
	protected String Title;

	@DatabaseField
	protected String UpdatedBy;

	public String getAddedBy() {
		return AddedBy;
	}

	public String getClassId() {
		return ClassId;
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

	public String getTeacherId() {
		return TeacherId;
	}

	public String getTitle() {
		return Title;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public boolean isDefault() {
		return IsDefault;
	}

	public void setActiveFlag(boolean activeFlag) {
		ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setClassId(String classId) {
		ClassId = classId;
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

	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
