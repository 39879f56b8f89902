/*
 * Adds a foreign link to the row's School, a lazy collection of its UserRole rows, and a display
 * name built from the name fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class Users extends UsersBase {
		@DatabaseField(columnName = "SchoolId", foreign = true, foreignColumnName="Id", maxForeignAutoRefreshLevel=20)
		private School SchoolObj;
		
	    /**
	     * With eager = false, ORMLite queries the UserRole rows only when the collection is used.
	     */
	    @ForeignCollectionField(eager = false)
	    private ForeignCollection<UserRole> UserRoles;
	    
	    /**
	     * Null names count as empty. If both are empty, the user name is returned, which may be
	     * null; otherwise both are joined by one space, so "Ann" and null give "Ann ".
	     */
	    public String getFullName() {
			
			String fName = getFirstName();
			if (fName == null)
				fName = "";
			
			String lName = getLastName();
			if (lName == null)
				lName = "";
			
			if (fName.equals("") && lName.equals(""))
				return getUserName();
			else return String.format(
	                "%1$s %2$s", 
	                fName,
	                lName); 
		}
		/**
		 * @return the schoolObj
		 */
		public School getSchoolObj() {
			return SchoolObj;
		}
		/**
		 * @return the userRoles
		 */
		public ForeignCollection<UserRole> getUserRoles() {
			return UserRoles;
		}
		/**
		 * @param schoolObj the schoolObj to set
		 */
		public void setSchoolObj(School schoolObj) {
			SchoolObj = schoolObj;
		}
		/**
		 * @param userRoles the userRoles to set
		 */
		public void setUserRoles(ForeignCollection<UserRole> userRoles) {
			UserRoles = userRoles;
		}
		
}
