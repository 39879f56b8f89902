/*
 * Manages the rows that link sessions to contents, using two DAOs fetched from the shared
 * AppDatabaseHelper. Replacing deletes any row with the same SessionId and ContentId before
 * inserting, which keeps at most one row per pair from this path. deleteBySessionId clears all
 * links of a session. findUniqueContentIds runs a raw query for contents linked to this session
 * and to no other row. Errors are printed or swallowed and become false or an empty list.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionContentDao {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private Dao<SessionContent, Integer> sessionContentDao;
    private Dao<SessionContentBase, Integer> sessionContentBaseDao;

    /**
     * If either getDao call throws, the error is only printed and the DAO fields that were not yet
     * set stay null.
     */
    public SessionContentDao(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            sessionContentDao     = databaseHelper.getDao(SessionContent.class);
            sessionContentBaseDao = databaseHelper.getDao(SessionContentBase.class);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    //delete if exists and then create new
    public boolean replaceSessionContent(SessionContentBase session) {
        // A failed delete is printed and the insert below still runs; the two steps do not share a
        // transaction.
        try {
            //remove obsolete if exists
            DeleteBuilder<SessionContentBase, Integer> builder = sessionContentBaseDao.deleteBuilder();
            builder.where().eq("SessionId", session.getSessionId()).and().eq("ContentId", session.getContentId());
            int result = builder.delete();
            Log.d("delete", "SessionContentBase_" + result);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        try {
            return (sessionContentBaseDao.create(session) > 0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null id returns false without touching the database. Otherwise the lowercased id is
     * matched, and true means at least one row was deleted. Any error is swallowed and gives
     * false.
     */
    public boolean deleteBySessionId(String sessionId){
        boolean result = false;
        try {
            if (sessionId != null){
                DeleteBuilder<SessionContentBase, Integer> builder = sessionContentBaseDao.deleteBuilder();
                builder.where().eq("SessionId", sessionId.toLowerCase());
                result = (builder.delete() > 0);
            }
        } catch (Exception se) {
        }
        return result;
    }

    /**
     * Returns an empty list for a null id or a failed query. Unlike deleteBySessionId, the id is
     * used here as given, not lowercased.
     */
    public List<String> findUniqueContentIds(String sessionId){
        List<String> contentIds = new ArrayList<>();
        if (sessionId != null){
            // The inner select gathers this session's contents. Grouping those over the whole
            // table and keeping count(*) = 1 leaves contents with exactly one link row, which must
            // be this session's. For example, content A linked to S1 and S2 is dropped, while
            // content B linked only to S1 is kept for S1. A content linked twice to S1 counts 2
            // and is dropped too.
            String selectSql = "select contentId from SessionContent where contentId in (select contentId from SessionContent where sessionId = '%1$s') group by contentId having count(*) = 1";
            // The id is formatted straight into the SQL text, so Utils.escapeSql must make it fit for use
            // inside single quotes.
            selectSql = String.format(selectSql, Utils.escapeSql(sessionId));
            try {
                GenericRawResults<String[]> rawResults = sessionContentBaseDao.queryRaw(selectSql);
                // Each raw row holds only the contentId column, so just index 0 is read. If an
                // error interrupts the loop, the ids already added are still returned.
                for (String[] record : rawResults.getResults()) {
                    contentIds.add(record[0]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return contentIds;
    }

}
