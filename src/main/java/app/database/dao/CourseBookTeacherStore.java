/*
 * Stores the rows linking course books to teachers. countByTeacher counts a teacher's rows,
 * saveTeacher replaces the row for one book and teacher, and deleteTeachersByCourseBook removes
 * all rows of one book. Ids go through Utils.normalizeId on save and count and are lower-cased on
 * delete. Errors stay inside each method and come back as 0 or false.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class CourseBookTeacherStore {

    private Context context;

    /**
     * Stays null if the helper throws, as the constructor only prints the error.
     */
    private Dao<CourseBookTeacherBase, Integer> teacherDao;
    private AppDatabaseHelper databaseHelper;

    public CourseBookTeacherStore(Context aContext) {
        context = aContext;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            teacherDao = databaseHelper.getDao(CourseBookTeacherBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The teacher id is normalised through Utils.normalizeId before matching. Query errors are swallowed and
     * count as 0.
     */
    public int countByTeacher(String teacherId) {
        List<CourseBookTeacherBase> teachers = null;
        try {
            // The result is the number of link rows, so it equals the number of books only while
            // each book and teacher pair has a single row.
            teachers = teacherDao.queryBuilder().where().eq("TeacherId", Utils.normalizeId(teacherId)).query();
        } catch (SQLException e) {
        }
        if (teachers != null) {
            return teachers.size();
        }
        return 0;
    }

    /**
     * Replaces any existing row for the same book and teacher; the parameter holds a teacher link
     * despite its name. The ids are lower-cased first, as in the other methods. A failed delete
     * does not stop the insert.
     */
    public boolean saveTeacher(CourseBookTeacherBase tagBase) {
        int count = 0;

        boolean result = false;

        tagBase.setCourseBookId(Utils.normalizeId(tagBase.getCourseBookId()));
        tagBase.setTeacherId(Utils.normalizeId(tagBase.getTeacherId()));

        try {
            DeleteBuilder<CourseBookTeacherBase, Integer> deleteBuilder = teacherDao.deleteBuilder();
            deleteBuilder.where().eq("CourseBookId", tagBase.getCourseBookId())
                    .and().eq("TeacherId", tagBase.getTeacherId());
            // The count is only logged; zero means no earlier row existed.
            count = deleteBuilder.delete();
            Log.d("delete", "CourseBookTeacherBase_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            count = teacherDao.create(tagBase);
            // True means the insert wrote the row, independent of the delete above.
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean deleteTeachersByCourseBook(String courseBookId) {
        DeleteBuilder<CourseBookTeacherBase, Integer> deleteBuilder = null;
        int count = 0;
        // A null id returns false without a query.
        if (courseBookId != null) {
            try {
                deleteBuilder = teacherDao.deleteBuilder();
                deleteBuilder.where().eq("CourseBookId", courseBookId.toLowerCase());
                count = deleteBuilder.delete();
                // False also when the book had no teacher rows, and any exception is swallowed, so
                // false alone does not mean failure.
                if (count > 0) { return  true; }
            } catch (Exception e) {
            }
        }
        return false;
    }

}
