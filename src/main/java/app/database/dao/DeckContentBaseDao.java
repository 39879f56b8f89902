/*
 * Maintains DeckContentBase link rows, each pairing a DeckId with a ContentId, through an ORMLite
 * DAO from the shared AppDatabaseHelper. replace swaps one pair by deleting and then inserting it.
 * deleteByContentIds removes every link that points at the given content ids.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class DeckContentBaseDao {

    private Context context;
    private Dao<DeckContentBase, Integer> dao;
    private AppDatabaseHelper helper;

    public DeckContentBaseDao(Context context) {
        this.context = context;
        try {
            helper = AppDatabaseHelper.getInstance(context);
            dao = helper.getDao(DeckContentBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除记录，如果存在，再添加
     */
    public boolean replace(DeckContentBase entity) {
        try {
            DeleteBuilder<DeckContentBase, Integer> deleteBuilder = dao.deleteBuilder();
            // DeckId plus ContentId together act as the key, so only the link that matches both is
            // cleared before the insert.
            deleteBuilder.where().eq("DeckId", entity.getDeckId()).and().eq("ContentId", entity.getContentId());

            int n = deleteBuilder.delete();
            Log.d("delete", "DeckContentBase_" + n);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            // True only when create inserts a row. A failure in the delete above was just printed
            // and does not change this result.
            int n = dao.create(entity);
            if (n > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除掉所有包含此内容的对应卡包
     */
    public boolean deleteByContentIds(List<String> contentIds) {
        // Starts true, so an empty list returns true. Any id that deletes no rows or throws flips
        // the result to false, but the loop still processes the remaining ids.
        boolean result = true;
        for (String id : contentIds) {
            boolean subResult = false;
            try {
                DeleteBuilder<DeckContentBase, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("ContentId", id);

                int n = deleteBuilder.delete();
                if (n > 0) {
                    subResult = true;
                }
            } catch (Exception e) {
            }

            if (!subResult) {
                result = false;
            }
        }

        return result;
    }
}
