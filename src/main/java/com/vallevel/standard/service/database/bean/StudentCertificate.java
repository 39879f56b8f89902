/*
 * Maps a row of the StudentCertificate table, holding one certificate string for a student id
 * along with a sequence number and audit fields, all in a single class without a base type or
 * object references.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "StudentCertificate")
public class StudentCertificate {

	@DatabaseField
	private String Certificate;

	/**
	 * Mapped as an ordinary column, without id = true, so ORMLite has no primary key for this
	 * table and finding a row by this value takes a query on the Id column.
	 */
	@DatabaseField
	private String Id;

	@DatabaseField
	private String StudentId;

	/**
	 * Text in yyyy-MM-dd HH:mm:ss, so milliseconds are lost; DateUpdated uses the same pattern.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateAdded;

	@DatabaseField
	private String AddedBy;

	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateUpdated;

	@DatabaseField
	private String UpdatedBy;

	@DatabaseField
	private int Sequence;


	public String getAddedBy() {
		return AddedBy;
	}

	public String getCertificate() {
		return Certificate;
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

	public String getStudentId() {
		return StudentId;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public void setAddedBy(String addedBy) {
		AddedBy = addedBy;
	}

	public void setCertificate(String certificate) {
		Certificate = certificate;
	}

	public void setDateAdded(Date date) {
		DateAdded = date;
	}

	public void setDateUpdated(Date date) {
		DateUpdated = date;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}
}
