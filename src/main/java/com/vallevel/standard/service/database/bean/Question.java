/*
 * Extends the mapped Question row with ORMLite relations and answer lookups. ParentQuestionObj and
 * ChildQuestions link a question to its parent and its children, and further lazy collections hold
 * its topic, grade, core standard and answer rows. getAnswerLatestList reads a session's answers
 * straight from the answer table with raw SQL. GetAnswerOfStudent and GetAnswers instead filter an
 * answer list the caller already holds. A detail question (IsDetail true) matches answers on its
 * own Id, and any other question matches on its children's Ids in Sequence order.
 */
package com.vallevel.standard.service.database.bean;

import app.database.dao.AnswerDao;

import com.vallevel.standard.service.common.Utils;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Question extends QuestionBase {

	@DatabaseField(columnName = "ParentQuestionId", foreign = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
    private Question ParentQuestionObj;
	
	public Question getParentQuestionObj() {
		return ParentQuestionObj;
	}
	
	public void setParentQuestionObj(Question parentQuestionObj) {
		this.ParentQuestionObj = parentQuestionObj;
	}
	
	/**
	 * Lazy collection of the questions whose ParentQuestionObj points here; ORMLite queries them
	 * as it is iterated. It is set only on objects loaded through a DAO, and the non-detail
	 * branches below iterate it.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Question> ChildQuestions;
	
	public ForeignCollection<Question> getChildQuestions() {
		return ChildQuestions;
	}
	
	public void setChildQuestions(ForeignCollection<Question> childQuestions) {
		this.ChildQuestions = childQuestions;
	}
	
	@DatabaseField(columnName = "SubjectId", foreign = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
    private Subject SubjectObj;
	
	public Subject getSubjectObj() {
		return SubjectObj;
	}
	
	public void setSubjectObj(Subject subjectObj) {
		this.SubjectObj = subjectObj;
	}

	public ForeignCollection<QuestionCoreStandard> getQuestionCoreStandards() {
		return QuestionCoreStandards;
	}
	public void setQuestionCoreStandards(
			ForeignCollection<QuestionCoreStandard> questionCoreStandards) {
		QuestionCoreStandards = questionCoreStandards;
	}

	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionTopic> QuestionTopics;
	
	public ForeignCollection<QuestionTopic> getQuestionTopics() {
		return QuestionTopics;
	}
	
	public void setQuestionTopics(ForeignCollection<QuestionTopic> QuestionTopics) {
		this.QuestionTopics = QuestionTopics;
	}
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionGrade> QuestionGrades;
	
	public ForeignCollection<QuestionGrade> getQuestionGrades() {
		return QuestionGrades;
	}
	
	public void setQuestionGrades(ForeignCollection<QuestionGrade> QuestionGrades) {
		this.QuestionGrades = QuestionGrades;
	}
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionCoreStandard> QuestionCoreStandards;
	
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Answer> Answers;
	
	/**
	 * Returns the session's answers, optionally for one question, as AnswerBase objects built by
	 * hand from a raw query. Any exception is printed and swallowed, leaving the empty list from
	 * above, so a failed query and a session without answers look the same.
	 */
	public static List<AnswerBase> getAnswerLatestList(String sessionId,String questionId){
		List<AnswerBase> list = new ArrayList<AnswerBase>();
		
		// One type per selected column, in select-list order: ORMLite converts column i with
		// types[i] and mapRow casts resultColumns[i] to match, so adding or reordering a column
		// means changing the select list, this array and mapRow together.
		DataType[] types = {
				DataType.STRING,
				DataType.STRING,
				DataType.STRING,
				DataType.STRING,
				DataType.BOOLEAN,
				DataType.BYTE_ARRAY,
				DataType.STRING,
				DataType.STRING,
				DataType.STRING,
				DataType.STRING,
				DataType.INTEGER,
				DataType.BOOLEAN,
				DataType.STRING
		};
		
		String query = "";
		// A null or empty questionId adds no filter, so answers to every question in the session
		// are grouped.
		if(null != questionId && !questionId.equals("")){
			// Values are escaped with Utils.escapeSql and quoted into the SQL text rather than
			// bound as parameters; sessionId below is handled the same way.
			query = " and QuestionId = '"+Utils.escapeSql(questionId)+"'";
		}
		
		// one row per student and question among the session's answers
		String sql = "select Id,StudentId,QuestionId,AnswerContent,IsCorrect,AnswerMedia,DateAdded,DateUpdated,AddedBy,UpdatedBy,Sequence,ActiveFlag,SessionId "
				+ "from "
				+ "(select * from "
				+ "(select * from answer where SessionId = '"+Utils.escapeSql(sessionId)+"'"+query+") "
				+ "order by StudentId,QuestionId,DateAdded) group by StudentId,QuestionId";
		
		try {
			GenericRawResults<AnswerBase> rawResults = new AnswerDao(Utils.context).getAnswerBaseDao().queryRaw(sql, types,new RawRowObjectMapper<AnswerBase>() {
				
				@Override
				public AnswerBase mapRow(String[] columnNames,
										 DataType[] dataTypes, Object[] resultColumns)
						throws SQLException {
					
					AnswerBase answer = new AnswerBase();
					answer.setId((String) resultColumns[0]);
					answer.setStudentId((String) resultColumns[1]);
					answer.setQuestionId((String) resultColumns[2]);
					answer.setAnswerContent((String) resultColumns[3]);
					answer.setIsCorrect((Boolean) resultColumns[4]);
					answer.setAnswerMedia((byte[]) resultColumns[5]);
					// Both date columns come back as text (types[6] and types[7]) and are parsed
					// by Utils.toDate.
					answer.setDateAdded(Utils.toDate((String) resultColumns[6]));
					answer.setDateUpdated(Utils.toDate((String) resultColumns[7]));
					answer.setAddedBy((String) resultColumns[8]);
					answer.setUpdatedBy((String) resultColumns[9]);
					answer.setSequence((Integer) resultColumns[10]);
					answer.setActiveFlag((Boolean) resultColumns[11]);
					answer.setSessionId((String) resultColumns[12]);
					
					return answer;
				}
			});
			list = rawResults.getResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Returns at most one answer per question for one student in one session, or null when nothing
	 * matches, never an empty list. A detail question yields its newest active answer. Otherwise
	 * the result holds each child's newest active answer in child Sequence order, skipping
	 * unanswered children. Example: children with Sequence 2 and 1, where only the Sequence 1
	 * child was answered, at 09:00 and 10:00, gives just the 10:00 answer.
	 */
	public List<AnswerBase> GetAnswerOfStudent(List<AnswerBase> answers,String sessionId,String studentId){
		List<AnswerBase> qAnswer = new ArrayList<AnswerBase>();
		if(this.IsDetail){	
			for(AnswerBase a : answers){
				// Here the answer's session and student ids pass through Utils.escapeSql before
				// being compared with the arguments; the question id match ignores case.
				if(a!=null && a.getQuestionId().equalsIgnoreCase(this.getId()) && Utils.escapeSql(a.getSessionId()).equals(sessionId)
						&& a.isActiveFlag() && Utils.escapeSql(a.getStudentId()).equals(studentId))
				{
					qAnswer.add(a);
				}
			}
			// Negating compareTo puts the newest DateAdded first, so element 0 is the latest; a
			// compared answer with a null DateAdded throws NullPointerException.
			Collections.sort(qAnswer, new Comparator<AnswerBase>() {
				@Override
				public int compare(AnswerBase lhs, AnswerBase rhs) {
					return -lhs.getDateAdded().compareTo(rhs.getDateAdded());
				}
			});
			if(qAnswer.size() > 0){
				List<AnswerBase> ans = new ArrayList<AnswerBase>();
				ans.add(qAnswer.get(0));
				return ans;
			}	
		}else{			
			List<Question> questions = new ArrayList<Question>();
			for(Question q : getChildQuestions()){
				questions.add(q);
			}
			// Children run in ascending Sequence; the long difference is cast to int for the
			// comparator result.
			Collections.sort(questions, new Comparator<Question>() {
				@Override
				public int compare(Question lhs, Question rhs) {
					return (int)(lhs.Sequence - rhs.Sequence);
				}
			});
			List<AnswerBase> qAns = new ArrayList<AnswerBase>();
			for(int i=0;i<questions.size();i++){
				// qAns is shared across children and cleared first, so each child sees only its
				// own matches.
				qAns.clear();
				for(AnswerBase a : answers){
					if(a!=null && a.getQuestionId().equalsIgnoreCase(questions.get(i).getId()) && a.getSessionId().equals(sessionId)
							&& a.isActiveFlag() && a.getStudentId().equals(studentId))
					{
						qAns.add(a);
					}
				}
				Collections.sort(qAns, new Comparator<AnswerBase>() {
					@Override
					public int compare(AnswerBase lhs, AnswerBase rhs) {
						return -lhs.getDateAdded().compareTo(rhs.getDateAdded());
					}
				});
				if(qAns.size() > 0){
					qAnswer.add(qAns.get(0));
				}
			}		
			if(qAnswer.size() > 0){
				return qAnswer;
			}
		}
		return null;
	}
	
	/**
	 * Returns the newest active answer in the session for each student and question pair, across
	 * all students, and never returns null. Answers are grouped per question and each group is
	 * sorted newest first, which the filter at the end relies on.
	 */
	public List<AnswerBase> GetAnswers(List<AnswerBase> answers,String sessionId){
		List<AnswerBase> qAnswer = new ArrayList<AnswerBase>();
		if(this.IsDetail){
			for(AnswerBase a : answers){
				if(a!=null && a.getQuestionId().equalsIgnoreCase(this.getId()) && Utils.escapeSql(a.getSessionId()).equals(sessionId) && a.isActiveFlag())
				{
					qAnswer.add(a);
				}
			}
			
			Collections.sort(qAnswer, new Comparator<AnswerBase>() {
				@Override
				public int compare(AnswerBase lhs, AnswerBase rhs) {
					return -lhs.getDateAdded().compareTo(rhs.getDateAdded());
				}
			});
		}else{
			List<Question> questions = new ArrayList<Question>();
			for(Question q : getChildQuestions()){
				questions.add(q);
			}
			Collections.sort(questions, new Comparator<Question>() {
				@Override
				public int compare(Question lhs, Question rhs) {
					return (int)(lhs.Sequence - rhs.Sequence);
				}
			});
			List<AnswerBase> qAns = new ArrayList<AnswerBase>();
			for(int i=0;i<questions.size();i++){
				qAns.clear();
				for(AnswerBase a : answers){
					if(a!=null && a.getQuestionId().equalsIgnoreCase(questions.get(i).getId()) && a.getSessionId().equals(sessionId)
							&& a.isActiveFlag())
					{
						qAns.add(a);
					}
				}
				Collections.sort(qAns, new Comparator<AnswerBase>() {
					@Override
					public int compare(AnswerBase lhs, AnswerBase rhs) {
						return -lhs.getDateAdded().compareTo(rhs.getDateAdded());
					}
				});
				qAnswer.addAll(qAns);
			}
		}
		
		// Keeps the first answer seen for each StudentId+QuestionId key, which after the sorting
		// above is the latest. Example: S1 answered Q1 at 09:00 and 10:00 and S2 once at 09:30, so
		// the result holds S1's 10:00 and S2's 09:30 answers.
		List<AnswerBase> answerLatestList = new ArrayList<AnswerBase>();
		List<String> distinctList = new ArrayList<String>();
		for (AnswerBase answerBase : qAnswer) {
			if (!distinctList.contains(answerBase.getStudentId() + answerBase.getQuestionId())) {
				answerLatestList.add(answerBase);
				distinctList.add(answerBase.getStudentId() + answerBase.getQuestionId());
			}
		}
		
		return answerLatestList;
	}

}
