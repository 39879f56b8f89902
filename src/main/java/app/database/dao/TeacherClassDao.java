/*
 * Replaces teacher-class rows by Id through a TeacherClassBase DAO taken from the shared
 * AppDatabaseHelper.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TeacherClassDao {

	private Context context;
	private Dao<TeacherClassBase, Integer> teacherClassBaseDao;
	private AppDatabaseHelper helper;

	public TeacherClassDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			teacherClassBaseDao = helper.getDao(TeacherClassBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete-then-insert: any row with the same Id is removed first, and the delete count is
	 * logged. A SQLException in the delete is printed and the insert still runs. The method
	 * returns true only when create reports at least one inserted row.
	 */
	public boolean replaceTeacherClass(TeacherClassBase teacherClassBase) {
		try {
			DeleteBuilder<TeacherClassBase, Integer> delete = teacherClassBaseDao
					.deleteBuilder();
			delete.where().eq("Id", teacherClassBase.getId());
			int i = delete.delete();
			Log.d("delete", "TeacherClassBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = teacherClassBaseDao.create(teacherClassBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

}
