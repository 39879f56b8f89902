/*
 * Saves a class group by replacing any stored row with the same Id; the delete runs first and its
 * failure is only printed, so the insert is still attempted.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.bean.ClassGroupBase;
import app.database.sqlite.AppDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ClassGroupDao {
	private Dao<ClassGroupBase, Integer> classGroupDao;
	private AppDatabaseHelper dbHelper;
	private Context context;
	
	public ClassGroupDao(Context context){
		super();
		this.context = context;
		try {
			dbHelper = AppDatabaseHelper.getInstance(context);
			
			classGroupDao = dbHelper.getDao(ClassGroupBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method save a class to menu
	 * @param classGroupBase
	 * @return
	 */
	public boolean saveClassGroup(ClassGroupBase classGroupBase) {
		try { 
			// Delete the current class if it is existed only
			DeleteBuilder<ClassGroupBase, Integer> deleteBuilder = classGroupDao.deleteBuilder();
			deleteBuilder.where().eq("Id", classGroupBase.getId());
	        // A group not yet stored deletes zero rows, which is logged and not treated as a
	        // failure.
	        int rowsDeleted = deleteBuilder.delete();
	        Log.d("delete", "ClassGroupBase_" + rowsDeleted);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		boolean result = false;
		// Insert the class group into the database
		try {
			// True only when create reports at least one inserted row; an SQLException leaves the
			// result false.
			int rowInserted = classGroupDao.create(classGroupBase);
			if(rowInserted > 0) result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
