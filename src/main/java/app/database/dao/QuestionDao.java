/*
 * Looks up Question rows and maintains QuestionBase rows through two ORMLite DAOs from the shared
 * AppDatabaseHelper, one per entity class. findQuestion matches Id in lower case. It feeds
 * getQuestionInfo, which converts the row with DtoConverter, and getQuestionType, which maps the
 * stored type id through EnumQuestionType.valueOf. Writes go only to QuestionBase: replace deletes
 * and then inserts by Id, and deleteQuestionBases removes the listed questions and then their
 * children.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionDao {

    private Context context;
    private Dao<Question, Integer> questionDao;
    private Dao<QuestionBase, Integer> questionBaseDao;
    private AppDatabaseHelper helper;

    public QuestionDao(Context context) {
        this.context = context;
        try {
            helper = AppDatabaseHelper.getInstance(context);
            questionDao = helper.getDao(Question.class);
            questionBaseDao = helper.getDao(QuestionBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找Question
     */
    public Question findQuestion(String id) {
        // The Id column is compared against the lower-case form of the argument.
        String questionGuid = id != null ? id.toLowerCase() : id;
        Question entity = null;
        try {
            entity = questionDao.queryBuilder().where().eq("Id", questionGuid.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 删除记录，如果存在，再添加
     */
    public boolean replace(QuestionBase entity) {
        try {
            DeleteBuilder<QuestionBase, Integer> deleteBuilder = questionBaseDao.deleteBuilder();
            // Rows with this Id are removed first. A failed delete is only printed, the insert
            // still runs, and the insert alone decides the result.
            deleteBuilder.where().eq("Id", entity.getId());

            int n = deleteBuilder.delete();
            Log.d("delete", "QuestionBase_" + n);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            int n = questionBaseDao.create(entity);
            if (n > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据id列表删除数据（包括以其为父问题的数据）
     */
    public boolean deleteQuestionBases(List<String> ids) {
        boolean result = true;
        // The first pass deletes each listed question itself. An id that removes no row or throws
        // sets the result to false, so an id that is already gone makes the whole call report
        // false; an empty list returns true.
        for (String id : ids) {
            boolean subResult = false;
            try {
                DeleteBuilder<QuestionBase, Integer> deleteBuilder = questionBaseDao.deleteBuilder();
                deleteBuilder.where().eq("Id", id);

                int n = deleteBuilder.delete();
                if (n > 0) {
                    subResult = true;
                }
            } catch (Exception e) {
            }

            if (!subResult) {
                result = false;
            }
        }

        // The second pass deletes rows whose ParentQuestionId is a listed id. Zero deletions count
        // as success here, since a question may have no children, so only an exception marks a
        // failure.
        for (String id : ids) {
            boolean subResult = false;
            try {
                DeleteBuilder<QuestionBase, Integer> deleteBuilder = questionBaseDao.deleteBuilder();
                deleteBuilder.where().eq("ParentQuestionId", id);

                int n = deleteBuilder.delete();
                if (n >= 0) {
                    subResult = true;
                }
            } catch (Exception e) {
            }

            if (!subResult) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取问题信息DTO
     *
     * @param idQuestion 问题id
     */
    public CompositeQuestion getQuestionInfo(String idQuestion) {
        Question questionEntity = findQuestion(idQuestion);
        if (questionEntity != null) {
            // Returns null when no row matches or the query failed; otherwise returns the
            // DtoConverter result.
            return DtoConverter.toQuestionResponse(questionEntity);
        }
        return null;
    }

    /**
     * 获取问题类型
     */
    public EnumQuestionType getQuestionType(String idQuestion) {
        EnumQuestionType result = null;
        Question entity = findQuestion(idQuestion);
        if (entity != null) {
            // A null result means no Question row matched the id.
            result = EnumQuestionType.valueOf(entity.getQuestionTypeId());
        }
        return result;
    }
}
