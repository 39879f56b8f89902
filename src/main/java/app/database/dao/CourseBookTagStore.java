/*
 * Stores the rows linking course books to tags. saveTag normalises both ids with Utils.normalizeId
 * and replaces any matching row, and deleteTagsByCourseBook lower-cases the book id and removes
 * all of its tag rows. Database errors are caught inside both methods and end as false.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.j256.ormlite.dao.Dao;
import com.vallevel.standard.service.common.Utils;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class CourseBookTagStore {

    private Context context;

    private Dao<CourseBookTagBase, Integer> tagDao;
    private AppDatabaseHelper databaseHelper;

    public CourseBookTagStore(Context aContext) {
        context = aContext;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            tagDao = databaseHelper.getDao(CourseBookTagBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing row for the same book and tag. The ids are lower-cased first, as in
     * the other methods. The insert runs even if the delete failed.
     */
    public boolean saveTag(CourseBookTagBase tagBase) {
        int count = 0;

        boolean result = false;

        tagBase.setCourseBookId(Utils.normalizeId(tagBase.getCourseBookId()));
        tagBase.setTagId(Utils.normalizeId(tagBase.getTagId()));

        try {
            DeleteBuilder<CourseBookTagBase, Integer> deleteBuilder = tagDao.deleteBuilder();
            deleteBuilder.where().eq("CourseBookId", tagBase.getCourseBookId())
                    .and().eq("TagId", tagBase.getTagId());
            count = deleteBuilder.delete();
            // The count is only logged; zero means there was no earlier row.
            Log.d("delete", "CourseBookTagBase_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            count = tagDao.create(tagBase);
            // True means the insert wrote the row, whatever the delete did.
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean deleteTagsByCourseBook(String courseBookId) {
        DeleteBuilder<CourseBookTagBase, Integer> deleteBuilder = null;
        int count = 0;
        // A null id returns false without touching the table.
        if (courseBookId != null) {
            try {
                deleteBuilder = tagDao.deleteBuilder();
                deleteBuilder.where().eq("CourseBookId", courseBookId.toLowerCase());
                count = deleteBuilder.delete();
                // False also when the book had no tags, and every exception is swallowed, so false
                // alone does not mean failure.
                if (count > 0) { return  true; }
            } catch (Exception e) {
            }
        }
        return false;
    }

}
