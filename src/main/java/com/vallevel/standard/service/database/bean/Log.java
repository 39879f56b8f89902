/*
 * Maps rows of the Log table: a user id, an address and a user agent, a numeric type, a property
 * string and a content string, plus audit fields. Unlike Grade or Profile, no field is marked as
 * the id column, so Id is stored as an ordinary column. Rows are therefore found by queries on Id
 * rather than through the DAO's by-id calls, which need an id column.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Log")
public class Log {

	@DatabaseField
	private String AddedBy;

	@DatabaseField
	private String Address;

	@DatabaseField
	private String Content;

	/**
	 * Written as yyyy-MM-dd HH:mm:ss text; a time of 23:59:59.999 is stored as 23:59:59.
	 */
	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String Id;

	@DatabaseField
	private String Property;

	/**
	 * Primitive int, so an entry created without setType stores 0; the class itself gives the
	 * numbers no meaning.
	 */
	@DatabaseField
	private int Type;

	@DatabaseField
	private String UpdatedBy;

	@DatabaseField
	private String UserAgent;

	@DatabaseField
	private String UserId;

	public String getAddedBy() {
		return AddedBy;
	}

	public String getAddress() {
		return Address;
	}

	public String getContent() {
		return Content;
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

	public String getProperty() {
		return Property;
	}

	public int getType() {
		return Type;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public String getUserAgent() {
		return UserAgent;
	}

	public String getUserId() {
		return UserId;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setContent(String content) {
		Content = content;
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

	public void setProperty(String property) {
		Property = property;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	public void setUserAgent(String userAgent) {
		UserAgent = userAgent;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
