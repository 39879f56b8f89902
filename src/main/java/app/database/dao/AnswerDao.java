/*
 * Stores student answers and reads them back through three ORMLite DAOs over the same answers: an
 * insert-shaped bean for writes, a base bean for raw and list queries, and a full bean whose
 * linked question is used to build correctness responses. saveAnswer drives the write path. It
 * looks up the question type, forces paint questions to correct, converts and inserts through
 * insertAnswer, then saves media, records history and re-reads the row by its new id. Ids are
 * written as lowercase UUID strings, and lookups lowercase the id they are given, so both sides
 * match.
 */
package app.database.dao;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.Answer;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.AnswerInsert;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import app.database.sqlite.AppDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AnswerDao {
	private Dao<Answer, Integer> answerDao;
	private Dao<AnswerBase, Integer> answerBaseDao;
	private Dao<AnswerInsert, Integer> answerInsertDao;
	private AppDatabaseHelper dbHelper;
	private Context context;
	private SessionStudentHistoryDao answerRecorder;
	
	/**
	 * All DAOs come from the shared helper instance; if a getDao call throws, the stack trace is
	 * printed and that field and the ones after it, including answerRecorder, stay null.
	 */
	public AnswerDao(Context context){
		super();
		this.context = context;
		try {
			dbHelper = AppDatabaseHelper.getInstance(context);
			answerDao = dbHelper.getDao(Answer.class);
			answerBaseDao = dbHelper.getDao(AnswerBase.class);
			answerInsertDao = dbHelper.getDao(AnswerInsert.class);
			answerRecorder = new SessionStudentHistoryDao(context);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the row count from create, or -1 after an SQLException; saveAnswer reads any result
	 * above zero as success.
	 */
	public int insertAnswer(AnswerInsert answer) {
		try {
			AnswerInsert currentAnswer = (AnswerInsert)answerInsertDao.queryBuilder()
                    .orderBy("Sequence", false).queryForFirst();
			
			// The sequence is one more than the highest stored value, or 0 on an empty table; e.g.
			// a top Sequence of 7 gives the new answer 8.
			int sequence = currentAnswer != null ? currentAnswer.getSequence() + 1 : 0;		
			answer.setSequence(sequence);
			// Id and date are always overwritten here, so callers must read the id back from the
			// same object after the call.
			answer.setId(UUID.randomUUID().toString());
			answer.setDateAdded(new java.util.Date());
			
			// Insert the answer into the database
			return answerInsertDao.create(answer);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	public QuestionAnswer saveAnswer(StudentAnswer studentAnswer) {
		if(studentAnswer != null) {
			// Get questionType
			QuestionDao questionDao = new QuestionDao(context);
			EnumQuestionType questionType = questionDao.getQuestionType(studentAnswer.getQuestionId());
			// Correct the student answer by the questionType
			if(questionType == EnumQuestionType.PaintIn || questionType == EnumQuestionType.PaintOut) {
				studentAnswer.setCorrect(true);
			}
			
			AnswerInsert answerInsert = DtoConverter.toAnswerInsert(studentAnswer);
			int result = insertAnswer(answerInsert);
			// Media, history and the re-read all use the id that insertAnswer put on answerInsert,
			// so they must run after the insert.
			if(result > 0) {
				// Update the student answer media path
				Utils.saveAnswerMedia(answerInsert.getId(), answerInsert.getAnswerMedia());
				// Add the record done for the question of the student
				answerRecorder.addHistory(studentAnswer.getSessionId(), studentAnswer.getQuestionId(), studentAnswer.getStudentId());
				// Get the answer correctness
				Answer answer = getAnswer(answerInsert.getId());
				return DtoConverter.toAnswerCorrectnessResponse(answer, answer.getQuestionObj());
			} else
				return null;
		}
		return null;
	}
	
	public Dao<AnswerBase, Integer> getAnswerBaseDao() {
		return answerBaseDao;
	}
	
	public boolean deleteAnswer(String answerId) {
		try {
			DeleteBuilder<Answer, Integer> deleteBuilder = answerDao.deleteBuilder();
			deleteBuilder.where()
			.eq("Id", answerId.toLowerCase());
			int result = deleteBuilder.delete();	
			return result > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the first row with the lowercased id, or null when none matches or the query throws.
	 */
	public Answer getAnswer(String answerId) {
		Answer answer = null;
		try {
			answer = (Answer)answerDao.queryBuilder().where()
					.eq("Id", answerId.toLowerCase())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return answer;
	}
	
	public QuestionAnswer getAnswerView(String answerId) {
		Answer answer = getAnswer(answerId);
		
		return answer != null ? DtoConverter.toAnswerCorrectnessResponse(answer, answer.getQuestionObj()) : null;
	}
	
	/**
	 * Get the latest answer of each student for each question in the session
	 * @param sessionId
	 * @return
	 */
	public List<StudentAnswer> getLatestAnswers(String sessionId) {
		List<StudentAnswer> answerResponseList = new ArrayList<StudentAnswer>();
		SessionRepository sessionDao = new SessionRepository(context);
		Session session = sessionDao.getSessionById(sessionId);
		
		// An unknown session yields an empty list, not null.
		if(session != null) {
			List<AnswerBase> answers = Question.getAnswerLatestList(sessionId, null);
			
			if(answers != null) {
				// Get the latest answer by the date added for the same student + question
				Map<String, AnswerBase> latestAnswers = new HashMap<String, AnswerBase>();
				for(AnswerBase answer : answers) {
					// Answers are grouped by student and question; e.g. two answers from one
					// student to one question at 10:00 and 10:05 leave only the 10:05 one, and on
					// equal dates the first one read stays.
					String key = answer.getStudentId() + ":" + answer.getQuestionId();
					if(latestAnswers.containsKey(key)) {
						AnswerBase currentAnswer = latestAnswers.get(key);
						// If the current value is greater than the previous value
						if (answer.getDateAdded().after(currentAnswer.getDateAdded()))
							latestAnswers.put(key, answer);
					} else
						latestAnswers.put(key, answer);
				}
				
				// Get the content
				for(String key : latestAnswers.keySet()) {
					// HashMap order is unspecified, so the result list has no defined order; each
					// entry carries the session content for its question.
					answerResponseList.add(DtoConverter.toAnswerResponse(latestAnswers.get(key), 
						session.GetContent(latestAnswers.get(key).getQuestionId())));
				}
			}
		}
		
		return answerResponseList;
	}

	// This method get all answer Ids by sessionID with basic information only
	public List<String> getAnswerIdsBySession(String sessionId) {
		List<String> result = new ArrayList<String>();
		if(sessionId != null) {
			// The session id passes through Utils.escapeSql before it is placed inside the quoted
			// literal; column 0 of each raw row is the Id, and a null session id returns an empty
			// list.
			String rawQuery = String.format("select Id from answer where SessionId = '%1$s'", Utils.escapeSql(sessionId));
			try {
				GenericRawResults<String[]> queries = answerBaseDao.queryRaw(rawQuery);	
				for(String[] record : queries.getResults()) {
					result.add(record[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
