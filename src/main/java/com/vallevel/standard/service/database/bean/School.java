/*
 * Maps a row of the School table keyed by a string id. The row carries the school name, an
 * organization id, a logo, home page type and data, public account name and password, and four
 * boolean flags: active, publisher and two watermark settings. It also holds an integer type, a
 * sort sequence and audit fields. Every column is a plain value field, so ORMLite loads no related
 * objects with a school. Each column is read and changed only through its getter and setter, with
 * is-prefixed getters for the booleans.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "School")
public class School {

	@DatabaseField
	private boolean ActiveFlag;
	@DatabaseField
	private String AddedBy;
	/**
	 * Dates are kept as yyyy-MM-dd HH:mm:ss text, so anything finer than seconds is lost when a
	 * school is saved and read back.
	 */
	@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateAdded;
	@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
	private Date DateUpdated;
	@DatabaseField
	private String HomePageData;
	@DatabaseField
	private String HomePageType;
	/**
	 * Primary key with no generated value, so callers set it themselves before creating a row;
	 * id-based DAO calls such as queryForId, update and deleteById find the row by it.
	 */
	@DatabaseField(id = true)
	private String Id;
	@DatabaseField
	private String Logo;
	@DatabaseField
	private String OrganizationId;
	@DatabaseField
	private String PublicAccountName;
	@DatabaseField
	private String PublicAccountPassword;
	@DatabaseField
	private boolean PublisherActFlag;
	@DatabaseField
	private String SchoolName;
	/**
	 * A primitive int, so a school with no stored sequence reads 0 here.
	 */
	@DatabaseField
	private int Sequence;
	/**
	 * These initializers only shape new objects built in Java: logo watermark on, user-id
	 * watermark off. ORMLite builds each queried school through the no-argument constructor and
	 * then sets fields from the columns, so a stored value replaces the default.
	 */
	@DatabaseField
	private boolean ShowLogoWatermark = true;
	@DatabaseField
	private boolean ShowUserIdWatermark = false;
	@DatabaseField
	private String StudentEndSessionOrder;
	/**
	 * Stored and returned as a raw int; nothing in this class checks its range.
	 */
	@DatabaseField
	private int Type;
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

	public String getHomePageData() {
		return HomePageData;
	}

	public String getHomePageType() {
		return HomePageType;
	}

	public String getId() {
		return Id;
	}

	public String getLogo() {
		return Logo;
	}

	public String getOrganizationId() {
		return OrganizationId;
	}

	public String getPublicAccountName() {
		return PublicAccountName;
	}

	public String getPublicAccountPassword() {
		return PublicAccountPassword;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public int getSequence() {
		return Sequence;
	}

	public String getStudentEndSessionOrder() {
		return StudentEndSessionOrder;
	}

	public int getType() {
		return Type;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public boolean isActiveFlag() {
		return ActiveFlag;
	}

	public boolean isPublisherActFlag() {
		return PublisherActFlag;
	}

	public boolean isShowLogoWatermark() {
		return ShowLogoWatermark;
	}

	public boolean isShowUserIdWatermark() {
		return ShowUserIdWatermark;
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

	public void setHomePageData(String homePageData) {
		HomePageData = homePageData;
	}

	public void setHomePageType(String homePageType) {
		HomePageType = homePageType;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public void setOrganizationId(String organizationId) {
		OrganizationId = organizationId;
	}

	public void setPublicAccountName(String publicAccountName) {
		PublicAccountName = publicAccountName;
	}

	public void setPublicAccountPassword(String publicAccountPassword) {
		PublicAccountPassword = publicAccountPassword;
	}

	public void setPublisherActFlag(boolean publisherActFlag) {
		PublisherActFlag = publisherActFlag;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setShowLogoWatermark(boolean showLogoWatermark) {
		ShowLogoWatermark = showLogoWatermark;
	}

	public void setShowUserIdWatermark(boolean showUserIdWatermark) {
		ShowUserIdWatermark = showUserIdWatermark;
	}

	public void setStudentEndSessionOrder(String studentEndSessionOrder) {
		StudentEndSessionOrder = studentEndSessionOrder;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

}
