/*
 * Records and reads per-student content history rows through ORMLite DAOs taken from the shared
 * AppDatabaseHelper. addHistory builds a SessionStudentHistoryBase with a random UUID id, the
 * current date, the upload flag set and the next Sequence number, then inserts it. deleteBySession
 * clears the rows of one session. findPendingUploads turns the latest history entries supplied by
 * Session into ContentProgress items, keeping only entries still flagged for upload.
 */
package app.database.dao;

import android.content.Context;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionStudentHistory;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SessionStudentHistoryDao {

	private Context context;
	private Dao<SessionStudentHistory, Integer> sessionStudentHistoryDao;
	private Dao<SessionStudentHistoryBase, Integer> sessionStudentHistoryBaseDao;
	private AppDatabaseHelper helper;

	public SessionStudentHistoryDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			sessionStudentHistoryDao = helper
					.getDao(SessionStudentHistory.class);
			sessionStudentHistoryBaseDao = helper
					.getDao(SessionStudentHistoryBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exposes the base history DAO so callers can run their own queries against that table.
	 */
	public Dao<SessionStudentHistoryBase, Integer> getHistoryDao() {
		return this.sessionStudentHistoryBaseDao;
	}

	/**
	 * Matches SessionId against the lowercased argument. It returns true only if at least one row
	 * was removed, and a SQLException is printed and gives false.
	 */
	public boolean deleteBySession(String sessionId){
		try {
			DeleteBuilder<SessionStudentHistoryBase, Integer> delete = sessionStudentHistoryBaseDao.deleteBuilder();
			delete.where().eq("SessionId", sessionId.toLowerCase());
			int x = delete.delete();
			return x > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean addHistory(String sessionId, String contentId,
			String studentId) {

		int lastRowId = 0;
		boolean result = false;
		try {
			// The ids are stored exactly as passed in, not lowercased, unlike the lookups in this
			// package that lowercase their arguments.
			SessionStudentHistoryBase sessionStudentHistoryBase = new SessionStudentHistoryBase();
			sessionStudentHistoryBase.setSessionId(sessionId);
			sessionStudentHistoryBase.setContentId(contentId);
			sessionStudentHistoryBase.setStudentId(studentId);
			sessionStudentHistoryBase
					.setId(UUID.randomUUID().toString());
			sessionStudentHistoryBase.setDateAdded(new Date());
			sessionStudentHistoryBase.setNeedUpload(true);

			QueryBuilder<SessionStudentHistoryBase, Integer> latestBuilder = sessionStudentHistoryBaseDao
					.queryBuilder();
			// Sequence is one above the highest Sequence in the whole table, not per session, and
			// an empty table starts at 0. For example, a highest stored value of 41 gives 42.
			latestBuilder.orderBy("Sequence", false);
			SessionStudentHistoryBase latest = latestBuilder.queryForFirst();
			int sequence = 0;
			if (latest == null) {
				sequence = 0;
			} else {
				sequence = latest.getSequence() + 1;
			}
			sessionStudentHistoryBase.setSequence(sequence);

			// create returns the number of inserted rows. result becomes true only for a positive
			// count, and any exception above leaves it false.
			lastRowId = sessionStudentHistoryBaseDao
					.create(sessionStudentHistoryBase);

			if (lastRowId > 0) {
				result = true;
			}
		} catch (Exception e) {

		}

		return result;
	}

	public List<ContentProgress> findPendingUploads(String sessionId) {
		List<ContentProgress> pendingUploadList = new ArrayList<ContentProgress>();

		try {
			// Session.GetSessionStudentHistoryLatestList supplies the entries. If an exception
			// occurs, the items gathered before it are returned.
			List<SessionStudentHistoryBase> studentHistoryList = Session.GetSessionStudentHistoryLatestList(sessionId);
			for (SessionStudentHistoryBase history : studentHistoryList) {
				if (history.isNeedUpload()) {
					ContentProgress cp = new ContentProgress();
					cp.setStudentId(history.getStudentId());
					cp.setContentId(history.getContentId());
					cp.setSessionId(history.getSessionId());
					pendingUploadList.add(cp);
				}
			}
		} catch (Exception ex) {

		}

		return pendingUploadList;
	}
}
