/*
 * Reads and replaces Profile rows keyed by the pair Name and SchoolId, using an ORMLite DAO from
 * the shared AppDatabaseHelper. findProfile copies the first matching row into a NameValue.
 * replace deletes the pair's rows before inserting, so both methods address the same key.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.contract.NameValue;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ProfileDao {

    private Context context;
    private Dao<Profile, Integer> dao;
    private AppDatabaseHelper helper;

    public ProfileDao(Context context) {
        this.context = context;
        try {
            helper = AppDatabaseHelper.getInstance(context);
            dao = helper.getDao(Profile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取profile数据
     */
    public NameValue findProfile(String idName, String idSchool) {
        Profile entity = null;
        try {
            // No ordering is applied, so if several rows share this Name and SchoolId, whichever
            // row the database returns first is used.
            entity = dao.queryBuilder().where().eq("Name", idName).and().eq("SchoolId", idSchool).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A missing row and a query error both yield null. Only name, value, update date and id
        // are copied; SchoolId is not.
        if (entity != null) {
            NameValue nameValue = new NameValue();
            nameValue.setName(entity.getName());
            nameValue.setValue(entity.getValue());
            nameValue.setDateUpdated(entity.getDateUpdated());
            nameValue.setId(entity.getId());
            return nameValue;
        }
        return null;
    }

    /**
     * 删除记录，如果存在，再添加
     */
    public boolean replace(Profile entity) {
        try {
            DeleteBuilder<Profile, Integer> deleteBuilder = dao.deleteBuilder();
            // Deletes every row with this Name and SchoolId, not just one, before the insert
            // below. A failed delete is only printed.
            deleteBuilder.where().eq("Name", entity.getName()).and().eq("SchoolId", entity.getSchoolId());

            int n = deleteBuilder.delete();
            Log.d("delete", "Profile_" + n);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            // True only when create inserts a row.
            int n = dao.create(entity);
            if (n > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
