/*
 * Reads and writes session-to-student link rows through two ORMLite DAOs taken from the shared
 * AppDatabaseHelper instance, one for SessionStudent and one for SessionStudentBase. Most methods
 * work on the base DAO and match the SessionId and StudentId columns against lowercased arguments.
 * replaceSessionStudent matches the ids exactly as the bean holds them, which is why joinSession
 * lowercases them before it builds the bean. Database errors are caught inside each method and
 * come back as null, false or a possibly empty list rather than as exceptions.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.SessionUpload;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionStudentDao {

	private Context context;
	private Dao<SessionStudent, Integer> sessionStudentDao;
	private Dao<SessionStudentBase, Integer> sessionStudentBaseDao;
	private AppDatabaseHelper helper;

	/**
	 * If the helper lookup or either getDao call throws a SQLException, the stack trace is printed
	 * and any DAO field not yet assigned stays null.
	 */
	public SessionStudentDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			sessionStudentDao = helper.getDao(SessionStudent.class);
			sessionStudentBaseDao = helper.getDao(SessionStudentBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the SessionId of each base row whose StudentId equals the lowercased argument, or
	 * null if the query throws. A null studentId fails at toLowerCase before the query runs.
	 */
	public List<String> findSessionIdsByStudent(String studentId) {
		try {
			List<SessionStudentBase> list = sessionStudentBaseDao
					.queryBuilder().where()
					.eq("StudentId", studentId.toLowerCase()).query();
			List<String> sessionIds = new ArrayList<String>();
			if (list != null) {
				for (SessionStudentBase t : list) {
					sessionIds.add(t.getSessionId());
				}
				return sessionIds;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Delete-then-insert: it removes any row with the bean's SessionId and StudentId, then creates
	 * the bean. A failed delete is only logged, and the insert is still tried. The method returns
	 * true only when create reports at least one inserted row.
	 */
	public boolean replaceSessionStudent(SessionStudentBase sessionStudentBase) {
		try {
			DeleteBuilder<SessionStudentBase, Integer> delete = sessionStudentBaseDao
					.deleteBuilder();
			Where<SessionStudentBase, Integer> where = delete.where().eq(
					"SessionId", sessionStudentBase.getSessionId());
			where.and().eq("StudentId", sessionStudentBase.getStudentId());
			int i = delete.delete();
			Log.d("delete", "SessionStudentBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = sessionStudentBaseDao.create(sessionStudentBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Stamps DateUpload with the current time on the matching rows. It returns true if at least
	 * one row changed, and false when no row matches or when any exception is swallowed.
	 */
	public boolean markUploaded(String sessionId, String studentId) {
		try {
			UpdateBuilder<SessionStudentBase, Integer> update = sessionStudentBaseDao
					.updateBuilder();
			update.where().eq("SessionId", sessionId.toLowerCase()).and()
					.eq("StudentId", studentId.toLowerCase());
			update.updateColumnValue("DateUpload", new Date());

			int x = update.update();
			return x > 0;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Same lookup as findSessionIdsByStudent, but it reads through the SessionStudent DAO instead
	 * of the base DAO.
	 */
	public List<String> findSessionStudentIds(String studentId) {
		try {
			List<SessionStudent> list = sessionStudentDao.queryBuilder()
					.where().eq("StudentId", studentId.toLowerCase()).query();
			List<String> sessionIds = new ArrayList<String>();
			if (list != null) {
				for (SessionStudent t : list) {
					sessionIds.add(t.getSessionId());
				}
				return sessionIds;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds the student to the session unless already in it.
	 */
	public boolean joinSession(String sessionId, String studentId) {
		// Returns early so that an existing link is not deleted and recreated by
		// replaceSessionStudent.
		if (existsSessionStudent(sessionId, studentId))
			return true;
		return replaceSessionStudent(DtoConverter.newSessionStudent(sessionId.toLowerCase(), studentId.toLowerCase()));
	}

	/**
	 * Any exception is swallowed and leaves existed null, so a failed query reads the same as no
	 * link.
	 */
	public boolean existsSessionStudent(String sessionId, String studentId) {
		SessionStudentBase existed = null;
		try {
			existed = sessionStudentBaseDao.queryBuilder().where()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("StudentId", studentId.toLowerCase()).queryForFirst();
		} catch (Exception e) {
		}
		return existed != null;
	}

	/**
	 * Converts each of the student's rows with DtoConverter. If an exception occurs, the items
	 * converted before it are returned, so the result is never null.
	 */
	public List<SessionUpload> findSessionStudentRecords(String studentId) {
		List<SessionUpload> sessionStudentList = new ArrayList<SessionUpload>();
		try {
			List<SessionStudentBase> list = sessionStudentBaseDao
					.queryBuilder().where()
					.eq("StudentId", studentId.toLowerCase()).query();

			if (list != null) {
				for (SessionStudentBase dm : list) {
					SessionUpload dto = DtoConverter
							.toSessionStudentResponse(dm);
					sessionStudentList.add(dto);
				}
			}
		} catch (Exception e) {
		}
		return sessionStudentList;
	}

	/**
	 * Removes every link for the session. It returns false for a null id, for zero deleted rows,
	 * or when an exception is swallowed.
	 */
	public boolean deleteBySession(String sessionId) {
		if (sessionId != null) {
			try {
				DeleteBuilder<SessionStudentBase, Integer> delete = sessionStudentBaseDao
						.deleteBuilder();
				delete.where().eq("SessionId", sessionId.toLowerCase());
				int x = delete.delete();
				if (x > 0) {
					return true;
				}
			} catch (Exception e) {
			}

		}
		return false;
	}

	/**
	 * Students linked to this session and to no other one. The id is escaped by Utils.escapeSql
	 * before being put between the quotes.
	 */
	public List<String> findStudentsUniqueToSession(String sessionId) {
		List<String> studentIds = new ArrayList<String>();
		if (sessionId != null) {
			// The inner select gathers the session's students, and the outer query keeps those
			// with exactly one row across all sessions. For example, a student in s1 and s2 counts
			// 2 and is dropped, while a student only in s1 counts 1 and is kept.
			String sql = "select studentId from SessionStudent where studentId in (select studentId from SessionStudent where sessionId = '%1$s') group by studentId having count(*) = 1";
			sql = String.format(sql, Utils.escapeSql(sessionId.toLowerCase()));
			try {
				List<String[]> list = sessionStudentBaseDao
						.queryRaw(sql).getResults();
				for (String[] vs : list) {
					studentIds.add(vs[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return studentIds;
	}
}
