/*
 * Maps rows of the Pages table: a name and description, area, control and action names, a CSS
 * class, an order number, an active flag and audit fields. The class only holds column values;
 * ORMLite fills and saves them through the fields, and the accessors pass them to and from the
 * rest of the program.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Pages")
public class Pages {

	/**
	 * An ordinary column, not marked as the id, so DAO operations by id can't key on it for this
	 * table.
	 */
	@DatabaseField
	private String Id;

	/**
	 * Primitive; false unless set before the row is created.
	 */
	@DatabaseField
	private boolean ActiveFlag;

	@DatabaseField
	private String ActionName;

	@DatabaseField
	private String AddedBy;

	@DatabaseField
	private String Area;

	@DatabaseField
	private String ControlName;

	@DatabaseField
	private String CssClass;

	/**
	 * Stored as text in yyyy-MM-dd HH:mm:ss; the format has no milliseconds or zone, so
	 * 14:05:09.120 comes back as 14:05:09.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String Description;

	@DatabaseField
	private String Name;

	/**
	 * Primitive int, so pages saved without setSequence all share 0, and any ordering by it then
	 * has ties.
	 */
	@DatabaseField
	private int Sequence;

	@DatabaseField
	private String UpdatedBy;

	public String getActionName() {
		return ActionName;
	}

	public String getAddedBy() {
		return AddedBy;
	}

	public String getArea() {
		return Area;
	}

	public String getControlName() {
		return ControlName;
	}

	public String getCssClass() {
		return CssClass;
	}

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public String getDescription() {
		return Description;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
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

	public void setActionName(String actionName) {
		ActionName = actionName;
	}

	public void setActiveFlag(boolean activeFlag) {
		ActiveFlag = activeFlag;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setArea(String area) {
		Area = area;
	}

	public void setControlName(String controlName) {
		ControlName = controlName;
	}

	public void setCssClass(String cssClass) {
		CssClass = cssClass;
	}

	public void setDateAdded(Date dateAdded) {
		DateAdded = dateAdded;
	}

	public void setDateUpdated(Date dateUpdated) {
		DateUpdated = dateUpdated;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
