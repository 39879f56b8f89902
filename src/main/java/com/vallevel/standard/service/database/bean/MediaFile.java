/*
 * Maps rows of the MediaFile table, each holding a file's raw bytes together with its name, a
 * parent id, a sequence, type and source codes, a detail flag and audit fields. The whole content
 * sits in one binary column, so reading a row loads all of it into memory. Id is an ordinary
 * column, not the id column, so by-id DAO calls don't apply to this table.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "MediaFile")
public class MediaFile {

	@DatabaseField
	private String Id;

	@DatabaseField
	private String AddedBy;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateAdded")
	private Date DateAdded;

	@DatabaseField(dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss", columnName = "DateUpdated")
	private Date DateUpdated;

	@DatabaseField
	private String FileName;

	@DatabaseField
	private String ParentId;

	@DatabaseField
	private boolean IsDetail;

	@DatabaseField
	private String UpdatedBy;

	@DatabaseField
	private int MediaType;

	@DatabaseField
	private int Sequence;

	/**
	 * Held as a byte array column; the full array is read and written along with the rest of the
	 * row.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY, columnName = "MediaContent")
	private byte[] MediaContent;

	@DatabaseField
	private int MediaSourceCode;

	public String getAddedBy() {
		return AddedBy;
	}

	public Date getDateAdded() {
		return DateAdded;
	}

	public Date getDateUpdated() {
		return DateUpdated;
	}

	public String getFileName() {
		return FileName;
	}

	public String getId() {
		return Id;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that changes it also changes this
	 * object's content.
	 */
	public byte[] getMediaContent() {
		return MediaContent;
	}

	public int getMediaSourceCode() {
		return MediaSourceCode;
	}

	public int getMediaType() {
		return MediaType;
	}

	public String getParentId() {
		return ParentId;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public boolean isDetail() {
		return IsDetail;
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

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * The setter is named setIsDetail while the getter is isDetail; ORMLite maps the field itself,
	 * so the column stays IsDetail.
	 */
	public void setIsDetail(boolean isDetail) {
		IsDetail = isDetail;
	}

	public void setMediaContent(byte[] mediaContent) {
		MediaContent = mediaContent;
	}

	public void setMediaSourceCode(int mediaSourceCode) {
		MediaSourceCode = mediaSourceCode;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
