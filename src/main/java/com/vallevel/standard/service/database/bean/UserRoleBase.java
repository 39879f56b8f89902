/*
 * Holds one row of the UserRole table as two string ids, a role id and a user id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The subclass UserRole maps these same column names as foreign links.
 */
@DatabaseTable(tableName = "UserRole")
public class UserRoleBase {

		@DatabaseField
		protected String RoleId;
		
		@DatabaseField
		protected String UserId;

		public String getRoleId() {
			return RoleId;
		}

		public String getUserId() {
			return UserId;
		}

		public void setRoleId(String roleId) {
			RoleId = roleId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}
		
}
