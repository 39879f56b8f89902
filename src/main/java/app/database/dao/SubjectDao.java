/*
 * Replaces Subject rows by Id through an ORMLite DAO taken from the shared AppDatabaseHelper.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Subject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class SubjectDao {

	private Context context;
	private Dao<Subject, Integer> subjectDao;
	private AppDatabaseHelper helper;

	public SubjectDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			subjectDao = helper.getDao(Subject.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes any row with the subject's Id, then inserts the subject. A failed delete is only
	 * logged, and the insert is still tried. The method returns true only when create reports at
	 * least one row.
	 */
	public boolean replaceSubject(Subject subject) {
		try {
			DeleteBuilder<Subject, Integer> delete = subjectDao
					.deleteBuilder();
			delete.where().eq("Id", subject.getId());
			int i = delete.delete();
			Log.d("delete", "Subject_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = subjectDao.create(subject);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}
}
