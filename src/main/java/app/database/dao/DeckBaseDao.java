/*
 * Stores DeckBase rows through an ORMLite DAO from the shared AppDatabaseHelper, where replace
 * deletes any row with the entity's Id and then inserts the entity.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class DeckBaseDao {

    private Context context;
    private Dao<DeckBase, Integer> dao;
    private AppDatabaseHelper helper;

    public DeckBaseDao(Context context) {
        this.context = context;
        try {
            helper = AppDatabaseHelper.getInstance(context);
            // If the helper throws here, the exception is only printed and the dao field stays
            // null.
            dao = helper.getDao(DeckBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除记录，如果存在，再添加
     */
    public boolean replace(DeckBase entity) {
        try {
            DeleteBuilder<DeckBase, Integer> deleteBuilder = dao.deleteBuilder();
            // Rows with the same Id are removed first. A failed delete is only printed, and create
            // below still runs.
            deleteBuilder.where().eq("Id", entity.getId());

            int n = deleteBuilder.delete();
            Log.d("delete", "DeckBase_" + n);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            // The result is true only when create reports at least one inserted row. It is false
            // on zero rows or an SQLException.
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
