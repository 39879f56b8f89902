/*
 * Reads and replaces Role rows through an ORMLite DAO taken from the shared AppDatabaseHelper.
 * Both lookups load the whole table: one scans it for a name, the other hands the list back.
 * Replacing deletes by Id and then inserts. Query errors are swallowed, so callers see an empty
 * string or empty list instead of an exception.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.Role;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoleDao {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private Dao<Role, Integer> dao;

    public RoleDao(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(Role.class);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * Matches names without regard to case and returns the first match in query order. A null
     * name, no match or a failed query gives an empty string.
     */
    public String getIdByName(String name) {
        List<Role> list = null;
        try {
            list = (List<Role>)dao.queryForAll();
        } catch (SQLException e) {
        }

        if (list!=null){
            for (Role role: list) {
                if (role.getName().equalsIgnoreCase(name)){
                    return role.getId();
                }
            }
        }

        return "";
    }

    /**
     * A failed query is swallowed and becomes an empty list, so callers never receive null.
     */
    public List<Role> getAllRoles() {
        List<Role> list = null;
        try {
            list = (List<Role>)dao.queryForAll();
        } catch (SQLException e) {
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    //delete if exists and then create new
    public boolean replaceRole(Role role){
        // Rows with this role's Id are removed first so the insert replaces them; a failed delete
        // is printed and the insert is still tried.
        try {
            //remove obsolete if exists
            DeleteBuilder<Role, Integer> builder = dao.deleteBuilder();
            builder.where().eq("Id", role.getId());
            int result = builder.delete();
            Log.d("delete", "Role_" + result);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        try {
            // True when create reports at least one inserted row.
            return (dao.create(role) > 0);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return false;
    }
}
