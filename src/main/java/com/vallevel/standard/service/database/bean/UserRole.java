/*
 * Adds foreign links on top of the plain role and user id columns, so ORMLite can return Role and
 * Users objects for a row.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class UserRole extends UserRoleBase {
		/**
		 * The RoleId column holds the Id of the linked Role; UserObj below does the same for
		 * Users.
		 */
		@DatabaseField(columnName = "RoleId", foreign = true, foreignColumnName="Id", maxForeignAutoRefreshLevel=20)
		private Role RoleObj;
		
		@DatabaseField(columnName = "UserId", foreign = true, foreignColumnName="Id", maxForeignAutoRefreshLevel=20)
		private Users UserObj;
		
		public Role getRoleObj() {
			return RoleObj;
		}

		public Users getUserObj() {
			return UserObj;
		}

		public void setRoleObj(Role roleObj) {
			RoleObj = roleObj;
		}

		public void setUserObj(Users userObj) {
			UserObj = userObj;
		}
}
