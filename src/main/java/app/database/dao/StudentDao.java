/*
 * Reads and replaces student rows through DAOs taken from the shared AppDatabaseHelper. It also
 * lists a session's uncompleted students by loading the session through SessionRepository and
 * converting each student with DtoConverter.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.Student2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StudentDao {

	private Context context;
	private Dao<Student, Integer> studentDao;
	private Dao<StudentBase, Integer> studentBaseDao;
	private AppDatabaseHelper helper;

	public StudentDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			studentDao = helper.getDao(Student.class);
			studentBaseDao = helper.getDao(StudentBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches SchoolId against the lowercased argument. A failed query gives an empty list instead
	 * of null.
	 */
	public List<StudentBase> findStudentsBySchool(String schoolId) {
		List<StudentBase> studentList = null;

		try {
			studentList = studentBaseDao.queryBuilder().where()
					.eq("SchoolId", schoolId.toLowerCase()).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (studentList == null) {
			studentList = new ArrayList<StudentBase>();
		}

		return studentList;
	}

	/**
	 * Delete-then-insert keyed on Id: any old row with that Id is removed before the bean is
	 * created. A failed delete is only logged, and the insert still runs. The method returns true
	 * only if create reports a row.
	 */
	public boolean replaceStudent(StudentBase studentBase) {
		try {
			DeleteBuilder<StudentBase, Integer> delete = studentBaseDao
					.deleteBuilder();
			delete.where().eq("Id", studentBase.getId());
			int i = delete.delete();
			Log.d("delete", "StudentBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = studentBaseDao.create(studentBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Deletes the ids one by one and keeps going after a failure. It returns false if any id
	 * removed no row or threw, otherwise true, and an empty list gives true. For example, with ids
	 * [a, b] where only a exists, the result is false but a is still deleted.
	 */
	public boolean deleteStudents(List<String> studentIds) {
		boolean result = true;
		for (String studentId : studentIds) {
			boolean x = true;
			try {
				DeleteBuilder<StudentBase, Integer> delete = studentBaseDao
						.deleteBuilder();
				delete.where().eq("Id", studentId);
				x = delete.delete() > 0;
			} catch (Exception e) {
				x = false;
			}
			if (!x) {
				result = false;
			}
		}
		return result;
	}

    /**
     * Returns null when the session is not found. Otherwise it returns the session's uncompleted
     * students as Student2, which is an empty list when Session returns null.
     */
    public List<Student2> findUncompletedStudents(String sessionId){
        List<Student> ul = null;
        SessionRepository repository = new SessionRepository(context);
        Session s = repository.getSessionById(sessionId);
        if (s != null){
            ul = s.GetStudentsOfUncompleted();
            List<Student2> uls = new ArrayList<Student2>();
            if (ul != null){
                for (Student u : ul){
                    Student2 r = DtoConverter.toStudentResponse(u);
                    uls.add(r);
                }
            }
            return uls;
        }
        return null;
    }
}
