package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps the UserProfile table. Id below is a plain column, not id=true, so ORMLite treats this
 * class as having no id field.
 */
@DatabaseTable(tableName = "UserProfile")
public class UserProfile {

		@DatabaseField
		private String AddedBy;
		
		/**
		 * Dates are stored as text in the yyyy-MM-dd HH:mm:ss pattern, so anything below whole
		 * seconds is lost on write. For example, 12:30:45.678 reads back as 12:30:45. The text
		 * also carries no time zone.
		 */
		@DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format="yyyy-MM-dd HH:mm:ss")
		private Date DateAdded;
		
		@DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format="yyyy-MM-dd HH:mm:ss")
		private Date DateUpdated;
		
		@DatabaseField
		private String Id;
		
		@DatabaseField
		private String Name;
		
		/**
		 * Sequence is a primitive int, so a profile whose Sequence was never set is written as 0,
		 * not NULL.
		 */
		@DatabaseField
		private int Sequence;
		
		@DatabaseField
		private String UpdatedBy;
		
		@DatabaseField
		private String UserId;
		
		@DatabaseField
		private String Value;

		/**
		 * @return the addedBy
		 */
		public String getAddedBy() {
			return AddedBy;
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
		 * @return the id
		 */
		public String getId() {
			return Id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return Name;
		}

		/**
		 * @return the sequence
		 */
		public int getSequence() {
			return Sequence;
		}

		/**
		 * @return the updatedBy
		 */
		public String getUpdatedBy() {
			return UpdatedBy;
		}

		/**
		 * @return the userId
		 */
		public String getUserId() {
			return UserId;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return Value;
		}

		/**
		 * @param addedBy the addedBy to set
		 */
		public void setAddedBy(String addedBy) {
			AddedBy = addedBy;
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
		 * @param id the id to set
		 */
		public void setId(String id) {
			Id = id;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			Name = name;
		}

		/**
		 * @param sequence the sequence to set
		 */
		public void setSequence(int sequence) {
			Sequence = sequence;
		}

		/**
		 * @param updatedBy the updatedBy to set
		 */
		public void setUpdatedBy(String updatedBy) {
			UpdatedBy = updatedBy;
		}

		/**
		 * @param userId the userId to set
		 */
		public void setUserId(String userId) {
			UserId = userId;
		}

		/**
		 * @param value the value to set
		 */
		public void setValue(String value) {
			Value = value;
		}
}
