/*
 * Keeps question-to-topic link rows through an ORMLite DAO fetched from the shared
 * AppDatabaseHelper in the constructor. Replacing first deletes rows matching both QuestionId and
 * TopicId, then inserts the new row, so repeated calls do not pile up copies of a pair. Bulk
 * deletion works per question id. Errors are caught, printed or dropped, and reported only as
 * false.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionTopicDao {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private Dao<QuestionTopicBase, Integer> dao;

    /**
     * A failure while getting the DAO is only printed, which leaves dao null.
     */
    public QuestionTopicDao(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(QuestionTopicBase.class);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    //delete if exists and then create new
    public boolean replaceQuestionTopic(QuestionTopicBase topic){
        // A failed delete is printed but does not stop the insert below; the two steps do not
        // share a transaction.
        try {
            //remove obsolete if exists
            DeleteBuilder<QuestionTopicBase, Integer> builder = dao.deleteBuilder();
            builder.where().eq("QuestionId", topic.getQuestionId()).and().eq("TopicId", topic.getTopicId());
            int result = builder.delete();
            Log.d("delete", "QuestionTopicBase_" + result);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        try {
            // True when create reports at least one inserted row.
            return (dao.create(topic) > 0);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return false;
    }

    /**
     * True only when each id deleted one or more rows; a missing id or a thrown error sets false
     * for the whole call while the remaining ids are still processed. An empty list returns true.
     */
    public boolean deleteByQuestionIds(List<String> ids){
        boolean result = true;
        for (String id : ids){
            boolean localResult = false;
            try {
                DeleteBuilder<QuestionTopicBase, Integer> builder = dao.deleteBuilder();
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
