/*
 * Lists a school's root tags and replaces tag rows, using DAOs from the shared AppDatabaseHelper.
 * findRootTags finds the caller's school through UserDao.getUserInfo with the access token. It
 * then queries that school's Tag rows with a null ParentTagId in ascending Sequence order and
 * converts each row with DtoConverter.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.Tag;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.UserProfile2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TagDao {

	private Context context;
	private Dao<Tag, Integer> tagDao;
	private Dao<TagBase, Integer> tagBaseDao;
	private AppDatabaseHelper helper;

	public TagDao(Context context) {
		this.context = context;

		try {
			this.helper = AppDatabaseHelper.getInstance(this.context);
			tagDao = helper.getDao(Tag.class);
			tagBaseDao = helper.getDao(TagBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<TagResponse> findRootTags(String accessToken) {
		UserDao ud = new UserDao(context);
		UserProfile2 userSession = ud.getUserInfo(accessToken);
		// tagList stays null when the token resolves to no user or the query throws, and either
		// case yields an empty result list.
		List<Tag> tagList = null;

		try {
			if (userSession != null) {
				tagList = tagDao.queryBuilder().orderBy("Sequence", true)
						.where().eq("SchoolId", userSession.getSchoolId().toLowerCase())
						.and().isNull("ParentTagId").query();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		List<TagResponse> tags = new ArrayList<TagResponse>();

		if (tagList != null) {
			for (Tag tag : tagList) {

				// Skips any tag whose ParentTagId is neither null nor empty, so only parentless
				// tags are converted.
				if (tag.getParentTagId() != null
						&& !"".equals(tag.getParentTagId())) {
					continue;
				}
				TagResponse tr = DtoConverter.toTagResponse(tag);
				tags.add(tr);
			}
		}

		return tags;
	}

	/**
	 * Deletes any row with the tag's Id, then inserts the tag. A failed delete is only logged, and
	 * the insert is still tried. The method returns true only when create reports a row.
	 */
	public boolean replaceTag(TagBase tagBase) {
		try {
			DeleteBuilder<TagBase, Integer> delete = tagBaseDao
					.deleteBuilder();
			delete.where().eq("Id", tagBase.getId());
			int i = delete.delete();
			Log.d("delete", "TagBase_" + i);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		boolean result = false;

		try {
			int insert = tagBaseDao.create(tagBase);
			if (insert > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}
}
