/*
 * Looks up, replaces and conditionally deletes School rows through an ORMLite DAO from the shared
 * AppDatabaseHelper. Before deleting, it asks CourseBookManager, SessionRepository and StudentDao
 * what refers to the school, and any mismatch or student stops the delete. getSchoolItem reuses
 * getById and converts the result with DtoConverter. Database errors are printed or swallowed and
 * reported as null or false.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.SchoolInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class SchoolDao {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private Dao<School, Integer> dao;

    public SchoolDao(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(School.class);
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * The id is lowercased before the query, so a null id throws a NullPointerException. No match
     * or a failed query returns null.
     */
    public School getById(String id) {
        School school = null;
        try {
            school = (School)dao.queryBuilder().where().eq("Id", id.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return school;
    }

    //delete if exists and then create new
    public boolean replaceSchool(School school){
        try {
            //remove obsolete if exists
            DeleteBuilder<School, Integer> builder = dao.deleteBuilder();
            // Unlike getById and deleteIfOwnedBy, this matches the Id as given, without
            // lowercasing.
            builder.where().eq("Id", school.getId());
            int result = builder.delete();
            Log.d("delete", "School_" + result);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        try {
            return (dao.create(school) > 0);
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes only when each course book and session listed for the school has a getId equal to
     * userId, ignoring case, and no student is found. The first mismatch returns false with
     * nothing deleted. Empty lists pass these checks. For example, one session whose id differs
     * from userId returns false. The delete itself matches the lowercased schoolId, and true means
     * at least one row went.
     */
    public boolean deleteIfOwnedBy(String schoolId, String userId){
        CourseBookManager courseBookManager = new CourseBookManager(context);
        List<CourseBookBase> courseBooks = courseBookManager.getCourseBookBasesBySchool(schoolId);
        for (CourseBookBase courseBook : courseBooks){
            if (!courseBook.getId().equalsIgnoreCase(userId)){
                return false;
            }
        }
        SessionRepository sessionRepository = new SessionRepository(context);
        List<SessionBase> sessionBases = sessionRepository.getSessionsBySchool(schoolId);
        for (SessionBase sessionBase : sessionBases){
            if (!sessionBase.getId().equalsIgnoreCase(userId)){
                return false;
            }
        }
        StudentDao studentDao = new StudentDao(context);
        // A single student at this school is enough to block the deletion.
        if(studentDao.findStudentsBySchool(schoolId).size() > 0)
            return false;

        // Errors during the delete are swallowed and leave result false.
        boolean result = false;
        try {
            DeleteBuilder<School, Integer> builder = dao.deleteBuilder();
            builder.where().eq("Id", schoolId.toLowerCase());
            result = (builder.delete() > 0);
        } catch (Exception se) {
        }

        return result;
    }

    /**
     * Goes through getById, so an unknown id reaches DtoConverter.toSchoolResponse as null.
     */
    public SchoolInfo getSchoolItem(String id) {
        return DtoConverter.toSchoolResponse(this.getById(id));
    }
}
