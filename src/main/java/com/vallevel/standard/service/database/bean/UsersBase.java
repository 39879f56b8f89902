package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps the Users table. Id is the only id field and is a String, so it must be set before a
 * create.
 */
@DatabaseTable(tableName = "Users")
public class UsersBase {

		/**
		 * AccessFailedCount is a primitive int, so it is written as 0 when never set.
		 */
		@DatabaseField
		protected int AccessFailedCount;
		
		@DatabaseField
		protected boolean ActiveFlag;
		
		@DatabaseField
		protected String AddedBy;
		
		@DatabaseField
		protected String Address;
		
		/**
		 * Stored as yyyy-MM-dd HH:mm:ss text, so sub-second parts are dropped on write. For
		 * example, 09:00:00.500 reads back as 09:00:00.
		 */
		@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format="yyyy-MM-dd HH:mm:ss")
		protected Date DateAdded;
		
		@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format="yyyy-MM-dd HH:mm:ss")
		protected Date DateUpdated;
		
		@DatabaseField
		protected String Email;
		
		/**
		 * This is an int rather than a boolean. getConfirmedEmailData treats only the value 1 as
		 * confirmed.
		 */
		@DatabaseField
		protected int EmailConfirmed;
		
		@DatabaseField
		protected String FirstName;
		
		@DatabaseField(id=true)
		protected String Id;
		
		@DatabaseField
		protected String LastName;
		
		@DatabaseField
		protected int LockoutEnabled;
		
		/**
		 * The stored text has no zone marker, so the UTC in the name is not recorded in the column
		 * itself.
		 */
		@DatabaseField(columnName = "LockoutEndDateUtc", dataType = DataType.DATE_STRING, format="yyyy-MM-dd HH:mm:ss")
		protected Date LockoutEndDateUtc;
		
		@DatabaseField
		protected String MiddleName;
		
		/**
		 * This is stored and returned as given. This class does no hashing.
		 */
		@DatabaseField
		protected String PasswordHash;
		
		@DatabaseField
		protected String Phone;
		
		@DatabaseField
		protected String PhoneNumber;
		
		@DatabaseField
		protected int PhoneNumberConfirmed;
		
		@DatabaseField
		protected String Photo;
		
		/**
		 * The Users subclass also maps this column as a foreign School object.
		 */
		@DatabaseField
		protected String SchoolId;
		
		@DatabaseField
		protected String SecurityStamp;
		
		@DatabaseField
		protected int Sex;
		
		@DatabaseField
		protected int TwoFactorEnabled;
		
		@DatabaseField
		protected int Type;
		
		@DatabaseField
		protected String UpdatedBy;
		
		@DatabaseField
		protected String UserName;
		
		@DatabaseField
		protected String Zip;

		/**
		 * @return the accessFailedCount
		 */
		public int getAccessFailedCount() {
			return AccessFailedCount;
		}

		/**
		 * @return the activeFlag
		 */
		public boolean getActiveFlag() {
			return ActiveFlag;
		}

		/**
		 * @return the addedBy
		 */
		public String getAddedBy() {
			return AddedBy;
		}

		/**
		 * @return the address
		 */
		public String getAddress() {
			return Address;
		}
		
		/**
		 * Returns the lowercased email only when EmailConfirmed is exactly 1. Any other value,
		 * such as 0, 2 or -1, gives "". Through getEmailData, it may also replace a null Email
		 * with "".
		 */
		public String getConfirmedEmailData() {
			if (EmailConfirmed == 1)
				return getEmailData();
			else
				return "";
		}

		/**
		 * @return the dateAdded
		 */
		public Date getDateAdded() {
			return DateAdded;
		}

		/**
		 * @return the dateUpdated
		 */
		public Date getDateUpdated() {
			return DateUpdated;
		}

		/**
		 * @return the emailConfirmed
		 */
		public int getEmailConfirmed() {
			return EmailConfirmed;
		}

		/**
		 * This changes state. A null Email is replaced by "" in the field itself, so a later save
		 * writes "" instead of NULL.
		 */
		public String getEmailData() {
			if (Email == null)
				Email = "";
			// The no-argument toLowerCase uses the default locale, so the result can differ
			// between machines with different locales.
			return Email.toLowerCase();
		}

		/**
		 * @return the firstName
		 */
		public String getFirstName() {
			return FirstName;
		}

		/**
		 * @return the id
		 */
		public String getId() {
			return Id;
		}

		/**
		 * @return the lastName
		 */
		public String getLastName() {
			return LastName;
		}

		/**
		 * @return the lockoutEnabled
		 */
		public int getLockoutEnabled() {
			return LockoutEnabled;
		}

		/**
		 * @return the lockoutEndDateUtc
		 */
		public Date getLockoutEndDateUtc() {
			return LockoutEndDateUtc;
		}

		/**
		 * @return the middleName
		 */
		public String getMiddleName() {
			return MiddleName;
		}

		/**
		 * @return the passwordHash
		 */
		public String getPasswordHash() {
			return PasswordHash;
		}

		/**
		 * @return the phone
		 */
		public String getPhone() {
			return Phone;
		}

		/**
		 * @return the phoneNumber
		 */
		public String getPhoneNumber() {
			return PhoneNumber;
		}

		/**
		 * @return the phoneNumberConfirmed
		 */
		public int getPhoneNumberConfirmed() {
			return PhoneNumberConfirmed;
		}

		/**
		 * @return the photo
		 */
		public String getPhoto() {
			return Photo;
		}

		/**
		 * @return the schoolId
		 */
		public String getSchoolId() {
			return SchoolId;
		}

		/**
		 * @return the securityStamp
		 */
		public String getSecurityStamp() {
			return SecurityStamp;
		}

		/**
		 * @return the sex
		 */
		public int getSex() {
			return Sex;
		}

		/**
		 * @return the twoFactorEnabled
		 */
		public int getTwoFactorEnabled() {
			return TwoFactorEnabled;
		}

		/**
		 * @return the type
		 */
		public int getType() {
			return Type;
		}

		/**
		 * @return the updatedBy
		 */
		public String getUpdatedBy() {
			return UpdatedBy;
		}

		/**
		 * @return the userName
		 */
		public String getUserName() {
			return UserName;
		}

		/**
		 * @return the zip
		 */
		public String getZip() {
			return Zip;
		}

		/**
		 * @param accessFailedCount the accessFailedCount to set
		 */
		public void setAccessFailedCount(int accessFailedCount) {
			AccessFailedCount = accessFailedCount;
		}

		/**
		 * @param activeFlag the activeFlag to set
		 */
		public void setActiveFlag(boolean activeFlag) {
			ActiveFlag = activeFlag;
		}

		/**
		 * @param addedBy the addedBy to set
		 */
		public void setAddedBy(String addedBy) {
			AddedBy = addedBy;
		}

		/**
		 * @param address the address to set
		 */
		public void setAddress(String address) {
			Address = address;
		}

		/**
		 * @param dateAdded the dateAdded to set
		 */
		public void setDateAdded(Date dateAdded) {
			DateAdded = dateAdded;
		}

		/**
		 * @param dateUpdated the dateUpdated to set
		 */
		public void setDateUpdated(Date dateUpdated) {
			DateUpdated = dateUpdated;
		}

		/**
		 * @param email the email to set
		 */
		public void setEmail(String email) {
			// The value is kept as given. Only getEmailData lowercases it, and only on read.
			Email = email;
		}

		/**
		 * @param emailConfirmed the emailConfirmed to set
		 */
		public void setEmailConfirmed(int emailConfirmed) {
			EmailConfirmed = emailConfirmed;
		}

		/**
		 * @param firstName the firstName to set
		 */
		public void setFirstName(String firstName) {
			FirstName = firstName;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(String id) {
			Id = id;
		}

		/**
		 * @param lastName the lastName to set
		 */
		public void setLastName(String lastName) {
			LastName = lastName;
		}

		/**
		 * @param lockoutEnabled the lockoutEnabled to set
		 */
		public void setLockoutEnabled(int lockoutEnabled) {
			LockoutEnabled = lockoutEnabled;
		}

		/**
		 * @param lockoutEndDateUtc the lockoutEndDateUtc to set
		 */
		public void setLockoutEndDateUtc(Date lockoutEndDateUtc) {
			LockoutEndDateUtc = lockoutEndDateUtc;
		}

		/**
		 * @param middleName the middleName to set
		 */
		public void setMiddleName(String middleName) {
			MiddleName = middleName;
		}

		/**
		 * @param passwordHash the passwordHash to set
		 */
		public void setPasswordHash(String passwordHash) {
			PasswordHash = passwordHash;
		}

		/**
		 * @param phone the phone to set
		 */
		public void setPhone(String phone) {
			Phone = phone;
		}

		/**
		 * @param phoneNumber the phoneNumber to set
		 */
		public void setPhoneNumber(String phoneNumber) {
			PhoneNumber = phoneNumber;
		}

		/**
		 * @param phoneNumberConfirmed the phoneNumberConfirmed to set
		 */
		public void setPhoneNumberConfirmed(int phoneNumberConfirmed) {
			PhoneNumberConfirmed = phoneNumberConfirmed;
		}

		/**
		 * @param photo the photo to set
		 */
		public void setPhoto(String photo) {
			Photo = photo;
		}

		/**
		 * @param schoolId the schoolId to set
		 */
		public void setSchoolId(String schoolId) {
			SchoolId = schoolId;
		}

		/**
		 * @param securityStamp the securityStamp to set
		 */
		public void setSecurityStamp(String securityStamp) {
			SecurityStamp = securityStamp;
		}

		/**
		 * @param sex the sex to set
		 */
		public void setSex(int sex) {
			Sex = sex;
		}

		/**
		 * @param twoFactorEnabled the twoFactorEnabled to set
		 */
		public void setTwoFactorEnabled(int twoFactorEnabled) {
			TwoFactorEnabled = twoFactorEnabled;
		}

		/**
		 * @param type the type to set
		 */
		public void setType(int type) {
			Type = type;
		}

		/**
		 * @param updatedBy the updatedBy to set
		 */
		public void setUpdatedBy(String updatedBy) {
			UpdatedBy = updatedBy;
		}

		/**
		 * @param userName the userName to set
		 */
		public void setUserName(String userName) {
			UserName = userName;
		}

		/**
		 * @param zip the zip to set
		 */
		public void setZip(String zip) {
			Zip = zip;
		}
		
		
}
