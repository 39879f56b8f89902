/*
 * Maps users to role names and role names to user ids over UserRoleBase rows, using a RoleDao for
 * the role table. It also replaces or bulk-deletes user-role rows. Its DAO comes from the shared
 * AppDatabaseHelper. The lookups lowercase ids before matching or returning them, while the write
 * methods use the ids exactly as given.
 */
package app.database.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserRoleDao {

	private Context context;
	private Dao<UserRoleBase, Integer> userRoleBaseDao;
	private AppDatabaseHelper helper;

	public UserRoleDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			userRoleBaseDao = helper.getDao(UserRoleBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the user's role rows, then finds each name among all roles by case-insensitive id.
	 * Unmatched roles and empty names are skipped, and duplicate names are kept once in first-seen
	 * order. A failed query gives an empty list.
	 */
	public List<String> findRoleNames(String userId) {
		List<String> roles = new ArrayList<String>();
		List<UserRoleBase> userRoleList = null;

		try {
			userRoleList = userRoleBaseDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (userRoleList != null) {
			if (userRoleList.size() > 0) {
				// The role table is read only when the user has at least one role row.
				RoleDao roleDao = new RoleDao(context);
				List<Role> roleList = roleDao.getAllRoles();
				for (UserRoleBase userRole : userRoleList) {
					String roleId = userRole.getRoleId().toLowerCase();
					String roleName = "";
					// There is no break, so if several roles share the id, the name of the last
					// match is used.
					for (Role r : roleList) {
						if (roleId.equalsIgnoreCase(r.getId())) {
							roleName = r.getName();
						}
					}
					if (TextUtils.isEmpty(roleName))
						continue;
					if (!roles.contains(roleName)) {
						roles.add(roleName);
					}
				}
			}
		}

		return roles;
	}

	/**
	 * Delete-then-insert keyed on the UserId and RoleId pair, taken exactly as the bean holds
	 * them. A failed delete is only logged. The method returns true only when create reports a
	 * row.
	 */
	public boolean replaceUserRole(UserRoleBase userRoleBase) {
		try {
			DeleteBuilder<UserRoleBase, Integer> deleteBuilder = userRoleBaseDao
					.deleteBuilder();
			deleteBuilder.where().eq("UserId", userRoleBase.getUserId()).and()
					.eq("RoleId", userRoleBase.getRoleId());
			int i = deleteBuilder.delete();
			Log.d("delete", "UserRoleBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = userRoleBaseDao.create(userRoleBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Deletes each user's rows and continues after a failure. The result is false if any user had
	 * no rows or threw, and true for an empty list.
	 */
	public boolean deleteUserRoles(List<String> userIds){
		boolean result = true;
		for (String userId : userIds){
			boolean x = true;
			try{
				DeleteBuilder<UserRoleBase, Integer> deleteBuilder = userRoleBaseDao.deleteBuilder();
				deleteBuilder.where().eq("UserId", userId);
				x = deleteBuilder.delete() > 0;
			}catch(Exception ex){
				x = false;
			}

			if (!x){
				result = false;
			}
		}
		
		return result;
	}
	
    /**
     * Resolves the role id from its name through RoleDao, and an empty or null id gives an empty
     * list. The matching user ids are lowercased and deduplicated in query order.
     */
    public List<String> findUserIdsByRole(String roleKey){
        List<String> ss = new ArrayList<String>();
        RoleDao rDao = new RoleDao(context);
        String role = rDao.getIdByName(roleKey);
        if (!TextUtils.isEmpty(role)){
        	List<UserRoleBase> urs = null;
        	try{
	        	urs = userRoleBaseDao.queryBuilder().where().eq("RoleId",role.toLowerCase()).query();
        	}catch(SQLException se){
        		se.printStackTrace();
        	}
            if (urs != null){
                for (UserRoleBase ur : urs){
                	String us = ur.getUserId().toLowerCase();
                    if (!ss.contains(us)){
                        ss.add(us);
                    }
                }
            }
        }
        return ss;
    }
}
