/*
 * Replaces teacher rows by Id through DAOs taken from the shared AppDatabaseHelper. Only the
 * TeacherBase DAO is used for writes.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Teacher;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TeacherDao {

	private Context context;
	private Dao<Teacher, Integer> teacherDao;
	private Dao<TeacherBase, Integer> teacherBaseDao;
	private AppDatabaseHelper helper;

	public TeacherDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			teacherDao = helper.getDao(Teacher.class);
			teacherBaseDao = helper.getDao(TeacherBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete-then-insert: any TeacherBase row with the same Id is removed first, and the delete
	 * count is logged. A SQLException in the delete is printed and the insert is still tried. The
	 * method returns true only when create reports at least one inserted row.
	 */
	public boolean replaceTeacher(TeacherBase teacherBase) {
		try {
			DeleteBuilder<TeacherBase, Integer> delete = teacherBaseDao
					.deleteBuilder();
			delete.where().eq("Id", teacherBase.getId());
			int i = delete.delete();
			Log.d("delete", "TeacherBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = teacherBaseDao.create(teacherBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}
}
