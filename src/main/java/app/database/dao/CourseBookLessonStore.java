/*
 * Stores the rows that link a course book to its lessons, each with a downloaded flag, through an
 * ORMLite DAO taken from the shared AppDatabaseHelper. Reads and deletes lower-case the book and
 * lesson ids before matching, and saves pass them through Utils.normalizeId. Each method catches
 * its own database errors and reports them as an empty list or false, so callers get no
 * SQLException from these queries.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.j256.ormlite.dao.Dao;
import com.vallevel.standard.service.common.Utils;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CourseBookLessonStore {

    private Context context;

    /**
     * Stays null if the helper throws in the constructor, because the error is only printed and
     * construction still completes.
     */
    private Dao<CourseBookLessonBase, Integer> lessonDao;
    private AppDatabaseHelper databaseHelper;

    public CourseBookLessonStore(Context aContext) {
        context = aContext;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            lessonDao = databaseHelper.getDao(CourseBookLessonBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CourseBookLessonBase> getLessons(String courseBookId) {
        List<CourseBookLessonBase> lessonBaseList = null;
        try {
            // courseBookId must be non-null: toLowerCase runs before the query, and its
            // NullPointerException is not caught by the SQLException handler.
            lessonBaseList = lessonDao.queryBuilder().where().eq("CourseBookId", courseBookId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A failed query leaves the list null, so this makes the result a list in every case,
        // empty when nothing matched or the query failed.
        if (lessonBaseList == null) {
            lessonBaseList = new ArrayList<>();
        }
        return lessonBaseList;
    }

    /**
     * Upsert by delete-then-insert. The ids are lower-cased first, as in the other methods.
     * A failed delete still lets the insert run.
     */
    public boolean saveLesson(CourseBookLessonBase lessonBase) {
        int count = 0;

        boolean result = false;

        lessonBase.setCourseBookId(Utils.normalizeId(lessonBase.getCourseBookId()));
        lessonBase.setLessonId(Utils.normalizeId(lessonBase.getLessonId()));

        try {
            DeleteBuilder<CourseBookLessonBase, Integer> deleteBuilder = lessonDao.deleteBuilder();
            deleteBuilder.where().eq("CourseBookId", lessonBase.getCourseBookId()).and().eq("LessonId", lessonBase.getLessonId());
            // The deleted count is only logged; zero just means no earlier row existed.
            count = deleteBuilder.delete();
            Log.d("delete", "CourseBookLessonBase_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            count = lessonDao.create(lessonBase);
            // create returns the number of rows inserted, so true means this row was written,
            // whatever the delete did.
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean deleteLesson(String courseBookId, String lessonId) {
        DeleteBuilder<CourseBookLessonBase, Integer> deleteBuilder = null;
        int count = 0;
        try {
            deleteBuilder = lessonDao.deleteBuilder();
            deleteBuilder.where().eq("CourseBookId", courseBookId.toLowerCase()).and().eq("LessonId", lessonId.toLowerCase());
            count = deleteBuilder.delete();
            Log.d("delete", "CourseBookLessonBase_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // False covers both no matching row and a failed delete, so callers cannot tell the two
        // apart.
        return count > 0;
    }

    public boolean setLessonDownloaded(String aCourseBookId, String aLessonId, boolean aDownloaded) {
        CourseBookLessonBase lessonBase = null;
        try {
            // Only the first match is updated; if several rows share the same book and lesson ids,
            // the others keep their old flag.
            lessonBase = lessonDao.queryBuilder().where().eq("CourseBookId", aCourseBookId.toLowerCase()).and().eq("LessonId", aLessonId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // No match, a failed query or a failed update all end in false.
        if (lessonBase != null) {
            lessonBase.setDownloaded(aDownloaded);
            try {
                int count = lessonDao.update(lessonBase);
                return count > 0;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean deleteLessonsByCourseBook(String courseBookId) {
        DeleteBuilder<CourseBookLessonBase, Integer> deleteBuilder = null;
        int count = 0;
        // A null id skips the delete and returns false.
        if (courseBookId != null) {
            try {
                deleteBuilder = lessonDao.deleteBuilder();
                deleteBuilder.where().eq("CourseBookId", courseBookId.toLowerCase());
                count = deleteBuilder.delete();
                // True only when at least one row went; a book with no lesson rows also gives
                // false, and any exception is dropped.
                if (count > 0) { return  true; }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
