/*
 * Replaces Topic rows by Id through an ORMLite DAO taken from the shared AppDatabaseHelper.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Topic;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TopicDao {

	private Context context;
	private Dao<Topic, Integer> topicDao;
	private AppDatabaseHelper helper;

	public TopicDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			topicDao = helper.getDao(Topic.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes any row with the topic's Id, then inserts the topic. A failed delete is only logged,
	 * and the insert is still tried. The method returns true only when create reports a row.
	 */
	public boolean replaceTopic(Topic topic) {
		try {
			DeleteBuilder<Topic, Integer> delete = topicDao.deleteBuilder();
			delete.where().eq("Id", topic.getId());
			int i = delete.delete();
			Log.d("delete", "Topic_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = topicDao.create(topic);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}
}
