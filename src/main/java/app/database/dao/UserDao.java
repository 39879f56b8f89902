package app.database.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.ResourceHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.bean.Users;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.LoginRequest2;
import com.vallevel.standard.service.database.contract.LoginUserProfile;
import com.vallevel.standard.service.database.contract.UserProfile2;
import app.database.sqlite.AppDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads go through Users, which carries the role and school relations. Writes go through
 * UsersBase.
 */
public class UserDao {
	private Dao<Users, Integer> userDao;
	private Dao<UsersBase, Integer> userBaseDao;
	private AppDatabaseHelper dbHelper;
	private Context context;
	
	public UserDao(Context context){
		super();
		this.context = context;
		try {
			dbHelper = AppDatabaseHelper.getInstance(context);
			
			userDao = dbHelper.getDao(Users.class);
			userBaseDao = dbHelper.getDao(UsersBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the profile information of specific user
	 * @param userId
	 * @return
	 */
	public UserProfile2 getUserInfo(String userId) {				
		Users user = null;
		try {
			user = (Users)userDao.queryBuilder().where()
					.eq("Id", userId.toLowerCase()).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (user == null) return null;
		UserProfile2 result = new UserProfile2();
		result.setId(user.getId());
		result.setDateUpdated(user.getDateUpdated()); 
		result.setFirstName(user.getFirstName());

		// The array is sized from the role collection and filled in its iteration order.
		// getRoleObj() must be non-null.
		String[] roles = new String[user.getUserRoles().size()];
		int i = 0;
		for(UserRole mappingRole : user.getUserRoles()) {
			roles[i] = mappingRole.getRoleObj().getName();
			i++;
		}
		result.setRoles(roles);
		result.setLastName(user.getLastName());
		result.setMiddleName(user.getMiddleName());
		// Middle name is left out. For example, "Ann" and "Lee" give "Ann Lee".
		result.setFullName(String.format("%1$s %2$s", user.getFirstName(), user.getLastName()));
		result.setEmail(user.getEmailData());		
		// Only the value 1 counts as confirmed.
		result.setEmailConfirmed(user.getEmailConfirmed() == 1 ? true : false);
		result.setSex(user.getSex());
		result.setAddress(user.getAddress());
		result.setPhone(user.getPhone());
		result.setZip(user.getZip());		
		String userPhoto = ResourceHelper.getPhotoUrl(user.getPhoto());
		result.setPhoto(userPhoto);
		result.setSchoolId(user.getSchoolId());
		
		School school = user.getSchoolObj();
		// The school name is an empty string when the user has no school.
		String schoolName = school == null ? "" : school.getSchoolName();
		result.setSchoolName(schoolName);
		result.setUserName(user.getUserName());
		result.setType(user.getType());
		result.setEnabled(user.getActiveFlag());
		
		SessionRepository serviceSettings = new SessionRepository(context);
		return result;
	}
	
	/**
	 * Check if the user+password is matched currently
	 * @param username
	 * @param password
	 * @param schoolId
	 * @param role
	 * @return A login profile if the account is existed by the provided credituals ( username + email ), null if we can't find any record matching.
	 */
	public UserProfile2 login(String username, String password, String schoolId, String role) {	
		UserProfile2 user = null;
		// Get the user with the provided username
		List<Users> comparedUsers = null;
		try {
			comparedUsers = userDao.queryBuilder().where()
						.eq("UserName", username.toLowerCase())
						.or().eq("Email", username.toLowerCase())
						.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (comparedUsers != null && comparedUsers.size() > 0) {
			// Check if any user has the same password
			UserRoleDao userRoleDao = new UserRoleDao(context);
			// Check if there is some users who has the provided role in the provided school		
			List<String> userIdForRoles = userRoleDao.findUserIdsByRole(role);
			if(userIdForRoles.size() > 0) {
				for (Users foundUser : comparedUsers) {
					// Password is not correct
					if(!foundUser.getPasswordHash().equals(password))
						continue;
					
					// If the user does not contain the provided role
					String userRole = userIdForRoles.contains(foundUser.getId().toLowerCase()) ? role : "";
					if(!Utils.isLoginMatch(foundUser.getUserName(), foundUser.getConfirmedEmailData(), foundUser.getSchoolId(), userRole, 
						username, schoolId, role))
						continue;		
					
					user = new UserProfile2();
					user.setId(foundUser.getId());
					user.setDateUpdated(foundUser.getDateUpdated()); 
					user.setFirstName(foundUser.getFirstName());

					// With no role requested, every role name of the user is returned. Otherwise
					// only the requested one is.
					if (TextUtils.isEmpty(role))
					{
						String[] roles = new String[foundUser.getUserRoles().size()];
						int i = 0;
						for(UserRole mappingRole : foundUser.getUserRoles()) {
							roles[i] = mappingRole.getRoleObj().getName();
							i++;
						}	
						user.setRoles(roles);
					} else
						user.setRoles(new String[]{role});
					user.setLastName(foundUser.getLastName());
					user.setMiddleName(foundUser.getMiddleName());
					user.setFullName(String.format("%1$s %2$s", foundUser.getFirstName(), foundUser.getLastName()));
					user.setEmail(foundUser.getEmailData());		
					user.setEmailConfirmed(foundUser.getEmailConfirmed() == 1 ? true : false);
					user.setSex(foundUser.getSex());
					user.setAddress(foundUser.getAddress());
					user.setPhone(foundUser.getPhone());
					user.setZip(foundUser.getZip());		
					String userPhoto = ResourceHelper.getPhotoUrl(foundUser.getPhoto());
					user.setPhoto(userPhoto);
					user.setSchoolId(foundUser.getSchoolId());
					School school = foundUser.getSchoolObj();
					String schoolName = school != null ? school.getSchoolName() : "";
					user.setSchoolName(schoolName);
					user.setUserName(foundUser.getUserName());
					user.setType(foundUser.getType());
					user.setEnabled(foundUser.getActiveFlag());
					
					SessionRepository serviceSettings = new SessionRepository(context);
					return user;
				}
			}
		}   
		
		return null;
	}

	// Get all the schools which the user attended
	public List<LoginRequest2> getUserSchools(String username) {
		List<LoginRequest2> schools = new ArrayList<LoginRequest2>();
		List<Users> comparedUsers = null;
		try {
			comparedUsers = userDao.queryBuilder().where()
						.eq("UserName", username.toLowerCase())
						.or().eq("Email", username.toLowerCase())
						.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(comparedUsers != null) {
			UserRoleDao userRoleDao = new UserRoleDao(context);
			for (Users user : comparedUsers) {
				// Get the schools
				School school = user.getSchoolObj();
				if(school != null && !TextUtils.isEmpty(school.getSchoolName())) {
					// One entry for each role of the user
					List<String> userRoles = userRoleDao.findRoleNames(user.getId());
					for(String userRole : userRoles) {						
						schools.add(new LoginRequest2(
								user.getUserName(), user.getPasswordHash(), school.getId(), school.getSchoolName(), userRole));
					}
				}
			}
		}
		
		return schools;
	}
	
	/**
	 * This method save a user which is the common information here to menu
	 * @param user
	 * @return true if this user is saved successfully, otherwise return false
	 */
	public boolean saveUserBase(UsersBase user) {
		try { 
			// Delete the current user if it is existed only
			DeleteBuilder<UsersBase, Integer> deleteBuilder = userBaseDao.deleteBuilder();
			deleteBuilder.where().eq("Id", user.getId());
	        int rowsDeleted = deleteBuilder.delete();
	        Log.d("delete", "UsersBase_" + rowsDeleted);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		boolean result = false;
		// Insert the user information into the database
		try {
			int rowInserted = userBaseDao.create(user);
			if(rowInserted > 0) result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public boolean updatePasswordByUserName(String userName, String password) {
		UsersBase foundUser = null;
		try {
			foundUser = (UsersBase)userBaseDao.queryBuilder().where()
					.eq("UserName", userName.toLowerCase())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// No matching user counts as success: true is returned with nothing written.
		if(foundUser != null) {
			foundUser.setPasswordHash(password);
			try {
				return userBaseDao.update(foundUser) > 0;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			} 
		} else 
			return true;
	}	
	
	public boolean updatePasswordById(String userId, String previousPassword, String newPassword) {
		UsersBase foundUser = null;
		try {
			foundUser = (UsersBase)userBaseDao.queryBuilder().where()
					.eq("Id", userId.toLowerCase())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// As in updatePasswordByUserName, a missing user returns true.
		if(foundUser != null) {
			foundUser.setPasswordHash(newPassword);
			try {
				return userBaseDao.update(foundUser) > 0;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			} 
		} else 
			return true;
	}
	
	/**
	 * This method delete the users by the provided id list
	 * @param userIds
	 * @return
	 */
	public boolean deleteUserBases(List<String> userIds) {
		// An empty list returns true. Every id is attempted, and the result turns false if any
		// delete removed no rows or threw.
		boolean result = true;
		for(String userId : userIds) {
			boolean isDeleted = false;
			try {
				// Delete the user which the provided id
				DeleteBuilder<UsersBase, Integer> deleteBuilder = userBaseDao.deleteBuilder();
				deleteBuilder.where().eq("Id", userId);
				isDeleted = deleteBuilder.delete() > 0; 
			} catch (Exception e) {
			}
			if(!isDeleted) 
				result = false;
		}
		return result;
	}
	
	/**
	 * The ids of the list that belong to a user.
	 */
	public List<String> filterUserIds(List<String> userIds) {
		List<String> result = new ArrayList<String>();
		try {
			// Ids with no stored user are dropped. The order follows the query result, not the
			// input.
			for (UsersBase user : userBaseDao.queryBuilder().where().in("Id", userIds).query())
				result.add(user.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Whether the database holds the account with this name in this school and role (the school
	 * and the role only where given).
	 */
	public boolean hasSchoolData(String username, String schoolId, String role) {
		try {
			List<Users> users = userDao.queryBuilder().where()
					.eq("UserName", username.toLowerCase())
					.or().eq("Email", username.toLowerCase())
					.query();
			// The role filter applies only when a role is given. Otherwise isLoginMatch receives
			// an empty role.
			List<String> userIdForRoles = TextUtils.isEmpty(role) ? null : new UserRoleDao(context).findUserIdsByRole(role);
			for (Users user : users) {
				String userRole = userIdForRoles != null && userIdForRoles.contains(user.getId().toLowerCase()) ? role : "";
				if (Utils.isLoginMatch(user.getUserName(), user.getConfirmedEmailData(), user.getSchoolId(), userRole, username, schoolId, role))
					return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Null when login finds no match.
	 */
	public LoginUserProfile loginResult(String username, String password, String schoolId, String role) {
		UserProfile2 loginResult = login(username, password, schoolId, role);
		if (loginResult != null)
		{
			return new LoginUserProfile(loginResult);
		}
		return null;
	}
	
	/**
	 * Get the relative photo paths of the provided users
	 * @param studentIdList
	 * @return
	 */
	public List<String> getPhotos(List<String> studentIdList) {
		List<UsersBase> foundUsers = new ArrayList<UsersBase>();
		try {
			foundUsers = userBaseDao.queryBuilder().where()
					.in("Id", studentIdList)
					.query();
		} catch (Exception e) {
		}
		List<String> result = new ArrayList<String>();
		for(UsersBase userBase : foundUsers) {
			String userPhoto = !TextUtils.isEmpty(userBase.getPhoto()) ? 
					ResourceHelper.getPhotoPath(userBase.getPhoto()) : "";
			if(!TextUtils.isEmpty(userPhoto))
				result.add(userPhoto);
		}
		return result;
	}
	
	/**
	 * Check the role of the provided user
	 * @param username
	 * @param role
	 * @return
	 */
	public boolean checkRole(String username, String role) {
		Users foundUser = null;
		try {
			// The argument is matched against the Id column.
			foundUser = (Users)userDao.queryBuilder().where()
					.eq("Id", username.toLowerCase())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasRole(foundUser, role);
	}
	
	/**
	 * Check if a user with the provided username/password and role is existed
	 * @param username
	 * @param password
	 * @param role
	 * @return True if the user is existed, otherwise return false
	 */
	public boolean verifyCredentials(String username, String password, String role) {
		// Get the user with the provided username
		List<UsersBase> comparedUsers = null;
		try {
			comparedUsers = userBaseDao.queryBuilder().where()
						.eq("UserName", username.toLowerCase())
						.or().eq("Email", username.toLowerCase())
						.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (comparedUsers != null) {
			// Check if there is some users who has the provided role in the provided school
			UserRoleDao userRoleDao = new UserRoleDao(context);
			List<String> userIdForRoles = userRoleDao.findUserIdsByRole(role);
			if(userIdForRoles.size() > 0) {
				for (UsersBase foundUser : comparedUsers) {
					// Password is not correct
					if(!TextUtils.equals(foundUser.getPasswordHash(), password))
						continue;
					
					// If the user does not contain role
					String userRole = userIdForRoles.contains(foundUser.getId().toLowerCase()) ? role : "";
					// schoolId is passed as an empty string, so the school takes no part in the
					// match.
					if(!Utils.isLoginMatch(foundUser.getUserName(), foundUser.getConfirmedEmailData(), foundUser.getSchoolId(), 
							userRole, username, "", role))
						continue;
					
					// Found a matched (username + password)
					return true;						
				}
			}
		}
		return false;
	}

	// Check if the user has a role with the provided name (case-insensitive)
	public boolean hasRole(Users foundUser, String role) {
		if(foundUser == null || foundUser.getUserRoles() == null)
			return false;
		
		for (UserRole userRole : foundUser.getUserRoles()) {
			String roleName = userRole.getRoleObj().getName();
			if(roleName.equalsIgnoreCase(role)) 
				return true;
		}
		return false;
	}
}
