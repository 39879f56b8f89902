package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the UserLogin table. No field here is marked id=true, so ORMLite has no id column for this
 * class, and DAO calls that look up, update or delete by id cannot be used on it.
 */
@DatabaseTable(tableName = "UserLogin")
public class UserLogin {
		@DatabaseField
		private String LoginProvider;
		@DatabaseField
		private String ProviderKey;
		@DatabaseField
		private String UserId;
		/**
		 * @return the loginProvider
		 */
		public String getLoginProvider() {
			return LoginProvider;
		}
		/**
		 * @return the providerKey
		 */
		public String getProviderKey() {
			return ProviderKey;
		}
		/**
		 * @return the userId
		 */
		public String getUserId() {
			return UserId;
		}
		/**
		 * @param loginProvider the loginProvider to set
		 */
		public void setLoginProvider(String loginProvider) {
			LoginProvider = loginProvider;
		}
		/**
		 * @param providerKey the providerKey to set
		 */
		public void setProviderKey(String providerKey) {
			ProviderKey = providerKey;
		}
		/**
		 * @param userId the userId to set
		 */
		public void setUserId(String userId) {
			UserId = userId;
		}

		
}
