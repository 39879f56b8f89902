/*
 * Stores question-to-grade link rows through an ORMLite DAO taken from the shared
 * AppDatabaseHelper when the object is built. Replacing deletes any row with the same QuestionId
 * and GradeId pair before inserting. Bulk deletion removes rows one question id at a time.
 * Database errors are caught, then printed or dropped, and surface only through the boolean
 * results.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionGradeDao {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private Dao<QuestionGradeBase, Integer> dao;

    /**
     * If getting the DAO throws, the error is only printed and dao is left null.
     */
    public QuestionGradeDao(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(QuestionGradeBase.class);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    //delete if exists and then create new
    public boolean replaceQuestionGrade(QuestionGradeBase grade){
        // The delete and the insert are separate statements with no transaction here, so a failed
        // delete is printed and the insert still runs.
        try {
            //remove obsolete if exists
            DeleteBuilder<QuestionGradeBase, Integer> builder = dao.deleteBuilder();
            builder.where().eq("QuestionId", grade.getQuestionId()).and().eq("GradeId", grade.getGradeId());
            int result = builder.delete();
            Log.d("delete", "QuestionGradeBase_" + result);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        try {
            // create returns the count of rows inserted, so true means one row was written.
            return (dao.create(grade) > 0);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only if every id removed at least one row. An id with no rows, or one whose
     * delete throws, makes the result false, but the loop still goes on with the other ids. An
     * empty list gives true.
     */
    public boolean deleteByQuestionIds(List<String> ids){
        boolean result = true;
        for (String id : ids){
            boolean localResult = false;
            try {
                DeleteBuilder<QuestionGradeBase, Integer> builder = dao.deleteBuilder();
                builder.where().eq("QuestionId", id);
                localResult = (builder.delete() > 0);
            } catch (Exception se) {
            }
            if (!localResult){
                result = false;
            }
        }
        return result;
    }

}
