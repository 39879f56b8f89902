/*
 * Extends the session row mapping with ORMLite relations: foreign objects loaded with the session,
 * lazy collections of answers, contents, student links and history, and lookups built on them.
 * Every student lookup goes through getSessionStudentsList, which copies the student links once
 * into a cached list. The latest history list is fetched once by a raw SQL query and also cached.
 * Content lookups walk SessionContents on every call, which queries the database each time.
 */
package com.vallevel.standard.service.database.bean;

import app.database.dao.SessionStudentHistoryDao;

import com.vallevel.standard.service.common.Utils;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Session extends SessionBase {

	/**
	 * With eager = false, ORMLite queries the child rows each time the collection is iterated, not
	 * when the session is loaded.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Answer> Answers;
	/**
	 * foreignAutoRefresh loads the whole ClassGroup when the session is read, following nested
	 * foreign fields down to 20 levels; the next three fields work the same way.
	 */
	@DatabaseField(columnName = "ClassGroupId", foreign = true, foreignAutoRefresh = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
	private ClassGroup ClassGroupObj;
	@DatabaseField(columnName = "CourseBookId", foreign = true, foreignAutoRefresh = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
	private CourseBook CourseBookObj;
	@DatabaseField(columnName = "DeckId", foreign = true, foreignAutoRefresh = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
	private Deck DeckObj;
	@DatabaseField(columnName = "StudentGroupId", foreign = true, foreignAutoRefresh = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
	private Group GroupObj;
	/**
	 * Has no foreignAutoRefresh, so after a query only the prerequisite's Id is filled in until
	 * the object is refreshed through a DAO.
	 */
	@DatabaseField(columnName = "PrerequisiteSessionId",foreign = true,foreignColumnName = "Id",maxForeignAutoRefreshLevel = 20)
	private Session PrerequisiteSession;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionContent> SessionContents;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionStudentHistory> SessionStudentHistories;
	/**
	 * Cache for getSessionStudentHistoryLatestList; null until it is first filled.
	 */
	List<SessionStudentHistoryBase> sessionStudentHistoryLatestList;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionStudent> SessionStudents;
	@DatabaseField(columnName = "TeacherClassId", foreign = true, foreignAutoRefresh = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
	private TeacherClass TeacherClassObj;

	/**
	 * Snapshot of SessionStudents taken on first use; later changes to the collection do not show
	 * up here.
	 */
	private List<SessionStudent> mSessionStudentList;

	private void FormatUser(Student user) {
	}

	/**
	 * Runs a new query on every call. The exception is discarded, so a failing DAO or query and a
	 * session with no rows both yield an empty list.
	 */
	public static List<SessionStudentHistoryBase> GetSessionStudentHistoryLatestList(String sessionId) {
		List<SessionStudentHistoryBase> history = new ArrayList<SessionStudentHistoryBase>();
		// Must line up one to one with the ten selected columns, because the mapper casts by
		// position: index 4 arrives as Integer and index 9 as Boolean.
		DataType[] columnTypes = new DataType[] { DataType.STRING,
				DataType.STRING, DataType.STRING, DataType.STRING,
				DataType.INTEGER, DataType.STRING, DataType.STRING,
				DataType.STRING, DataType.STRING, DataType.BOOLEAN };
		// one history row per student and content of the session
		String sql = "select Id,SessionId,ContentId,StudentId,Sequence,DateAdded,DateUpdated,AddedBy,UpdatedBy,needUpload "
				+ "from ("
				+ "select * from SessionStudentHistory where sessionId = '"
				+ Utils.escapeSql(sessionId) + "' order by StudentId,ContentId,DateAdded asc) "
				+ " group by StudentId,ContentId ";
		try {
			SessionStudentHistoryDao sessionStudentHistoryDao = new SessionStudentHistoryDao(
					Utils.context);

			// Builds each object by column position and turns the two date strings into Date
			// values through Utils.toDate.
			RawRowObjectMapper<SessionStudentHistoryBase> rawRowMapper = new RawRowObjectMapper<SessionStudentHistoryBase>() {
				@Override
				public SessionStudentHistoryBase mapRow(String[] columnNames,
						DataType[] dataTypes, Object[] resultColumns)
						throws SQLException {
					SessionStudentHistoryBase sessionStudentHistoryBase = new SessionStudentHistoryBase();
					sessionStudentHistoryBase.setId((String) resultColumns[0]);
					sessionStudentHistoryBase
							.setSessionId((String) resultColumns[1]);
					sessionStudentHistoryBase
							.setContentId((String) resultColumns[2]);
					sessionStudentHistoryBase
							.setStudentId((String) resultColumns[3]);
					sessionStudentHistoryBase
							.setSequence((Integer) resultColumns[4]);
					sessionStudentHistoryBase.setDateAdded(Utils
							.toDate((String) resultColumns[5]));
					sessionStudentHistoryBase.setDateUpdated(Utils
							.toDate((String) resultColumns[6]));
					sessionStudentHistoryBase
							.setAddedBy((String) resultColumns[7]);
					sessionStudentHistoryBase
							.setUpdatedBy((String) resultColumns[8]);
					sessionStudentHistoryBase
							.setNeedUpload((Boolean) resultColumns[9]);

					return sessionStudentHistoryBase;
				}
			};
			GenericRawResults<SessionStudentHistoryBase> rawResults = sessionStudentHistoryDao
					.getHistoryDao().queryRaw(sql, columnTypes, rawRowMapper);
			history = rawResults.getResults();
		} catch (Exception ex) {
		}
		return history;
	}

	/**
	 * If SessionStudents is null on first use, the cache becomes an empty list and stays empty
	 * even if the collection is set later.
	 */
	private List<SessionStudent> getSessionStudentsList() {
		if (mSessionStudentList == null) {
			mSessionStudentList = new ArrayList<SessionStudent>();

			if (SessionStudents != null) {
				for (SessionStudent item : SessionStudents) {
					mSessionStudentList.add(item);
				}
			}
		}

		return mSessionStudentList;
	}

	/**
	 * SessionContents must be non-null. Contents with a null question object are skipped, so the
	 * result can be shorter than the collection.
	 */
	public List<Question> GetAllContent() {
		List<Question> allContents = new ArrayList<Question>();
		for (SessionContent content : SessionContents) {
			Question contentObj = content.getContentObj();
			if (contentObj != null) {
				allContents.add(contentObj);
			}
		}
		return allContents;
	}

	/**
	 * Checks each content's id, then one level of its child questions; deeper descendants are
	 * never searched. A matching content id ends the search and returns its question object, even
	 * if that is null. Example: contents A (children B, C) and D; asking for C checks A, then B,
	 * then C, and returns C without reaching D.
	 */
	public Question GetContent(String contentId) {
		for (SessionContent content : SessionContents) {
			if (content.getContentId().equals(contentId)) {
				return content.getContentObj();
			} else {
				Question contentObj = content.getContentObj();
				if (contentObj != null) {
					for (Question question : contentObj.getChildQuestions()) {
						if (question.getId().equals(contentId)) {
							return question;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Compares ids ignoring case, so "s1" finds a student stored as "S1". Links without a student
	 * object are skipped, and null means no match.
	 */
	public Student GetStudentById(String userId) {
		for (SessionStudent sessionUser : getSessionStudentsList()) {
			Student user = sessionUser.getStudentObj();
			if (user != null && user.getId().equalsIgnoreCase(userId)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * Counts only links whose student object is present, so the count can be lower than the number
	 * of SessionStudent rows.
	 */
	public int GetStudentCount() {
		int count = 0;
		for (SessionStudent sessionUser : getSessionStudentsList()) {
			Student user = sessionUser.getStudentObj();
			if (user != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns every linked student whose object is present, passing each through FormatUser;
	 * nothing here checks completion.
	 */
	public List<Student> GetStudentsOfUncompleted() {
		List<Student> users = new ArrayList<Student>();
		for (SessionStudent sessionUser : getSessionStudentsList()) {
			Student user = sessionUser.getStudentObj();
			if (user != null) {
				FormatUser(user);
				users.add(user);
			}
		}
		return users;
	}

	public ClassGroup getClassGroupObj() {
		return ClassGroupObj;
	}

	public CourseBook getCourseBookObj() {
		return CourseBookObj;
	}

	public Deck getDeckObj() {
		return DeckObj;
	}

	public Group getGroupObj() {
		return GroupObj;
	}

	public Session getPrerequisiteSession() {
		return PrerequisiteSession;
	}

	public ForeignCollection<SessionContent> getSessionContents() {
		return SessionContents;
	}

	/**
	 * Queries only when the history collection is set and nothing is cached yet. With a null
	 * collection it returns the cached field, which is null on the first call. The first result is
	 * kept for the life of this object, even an empty one from a failed query.
	 */
	public List<SessionStudentHistoryBase> getSessionStudentHistoryLatestList() {
		if (this.SessionStudentHistories != null) {
			if (this.sessionStudentHistoryLatestList == null) {
				this.sessionStudentHistoryLatestList = GetSessionStudentHistoryLatestList(this
						.getId());
			}
		}
		return this.sessionStudentHistoryLatestList;
	}

	public ForeignCollection<SessionStudent> getSessionStudents() {
		return SessionStudents;
	}

	public TeacherClass getTeacherClassObj() {
		return TeacherClassObj;
	}

	public void setClassGroupObj(ClassGroup classGroupObj) {
		ClassGroupObj = classGroupObj;
	}

	public void setCourseBookObj(CourseBook courseBookObj) {
		CourseBookObj = courseBookObj;
	}

	public void setDeckObj(Deck deckObj) {
		DeckObj = deckObj;
	}

	public void setGroupObj(Group groupObj) {
		GroupObj = groupObj;
	}

	public void setPrerequisiteSession(Session prerequisiteSession) {
		this.PrerequisiteSession = prerequisiteSession;
	}

	public void setSessionContents(
			ForeignCollection<SessionContent> sessionContents) {
		SessionContents = sessionContents;
	}

	public void setSessionStudentHistories(
			ForeignCollection<SessionStudentHistory> sessionStudentHistories) {
		SessionStudentHistories = sessionStudentHistories;
	}

	public void setSessionStudents(ForeignCollection<SessionStudent> sessionUsers) {
		SessionStudents = sessionUsers;
	}

	public void setTeacherClassObj(TeacherClass teacherClassObj) {
		TeacherClassObj = teacherClassObj;
	}
}
