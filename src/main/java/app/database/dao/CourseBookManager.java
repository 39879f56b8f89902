/*
 * Assembles course book data for display and removes it again. Read paths load books or sessions,
 * drop those outside their start/end period via Utils.isWithinPeriod, and derive download flags
 * from DownloadProgressDao, either from one successful book-level record or by folding the
 * per-lesson records keyed "bookId--lessonId". Removal paths walk a book's sessions and call many
 * single-table DAOs in a fixed order, then clear the tag, lesson and teacher link stores and the
 * book base row. Those other stores and DAOs are created per call with the stored context; only
 * the ORMLite DAOs for books, book bases and sessions are held as fields.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.CourseBook;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacher;
import com.vallevel.standard.service.database.bean.Deck;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.contract.BookSummary;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.UserProfile2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBookManager {
    /**
     * Kept so that each method can build the other stores and DAOs it needs on demand.
     */
    private Context context;

    /**
     * These DAO fields stay null if the helper throws, since the constructor only prints the
     * error.
     */
    private Dao<CourseBook, Integer> courseBookDao;
    private Dao<CourseBookBase, Integer> courseBookBaseDao;
    private Dao<Session, Integer> sessionDao;
    private AppDatabaseHelper databaseHelper;

    public CourseBookManager(Context aContext) {
        context = aContext;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            courseBookDao = databaseHelper.getDao(CourseBook.class);
            courseBookBaseDao = databaseHelper.getDao(CourseBookBase.class);
            sessionDao = databaseHelper.getDao(Session.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the book with per-lesson download flags, or null when the id is unknown, the query
     * fails, or Utils.isWithinPeriod rejects the book's start/end dates. The id is lower-cased before matching,
     * so stored ids are expected in lower case.
     */
    public CourseBookResponse getCourseBookResponse(String aId) {
        CourseBook courseBookBase = null;
        try {
            courseBookBase = courseBookDao.queryBuilder().where().eq("Id", aId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The date check gates the whole response: a book that fails Utils.isWithinPeriod is treated as not
        // found.
        if (courseBookBase != null && Utils.isWithinPeriod(courseBookBase.getStartDate(), courseBookBase.getEndDate())) {
            DownloadProgressDao dao = new DownloadProgressDao(context);
            // A successful book-level progress record marks every lesson as fully downloaded, so
            // the per-lesson map is only loaded when that record is absent.
            DownloadProgressBase courseBookProgress = dao.getSuccessfulProgress(courseBookBase.getId());
            Map<String, DownloadProgressBase> progressMap = null;
            if (courseBookProgress == null) {
                progressMap = dao.getLessonProgressMap(courseBookBase.getId());
            }
            for (Deck lesson : courseBookBase.getLessons()) {
                // Lesson progress is looked up by book id and lesson id joined with "--"; for book
                // "b1" and lesson "l2" the key is "b1--l2".
                String key = courseBookBase.getId() + "--" + lesson.getId();
                boolean downloadSuccess = false;
                boolean downloadFileSuccess = false;
                if (courseBookProgress != null) {
                    downloadSuccess = true;
                    downloadFileSuccess = true;
                } else if (progressMap.containsKey(key)) {
                    DownloadProgressBase progressBase = progressMap.get(key);
                    if (progressBase != null) {
                        downloadSuccess = progressBase.CheckDataDownloadSuccess();
                        downloadFileSuccess = progressBase.CheckDataFileDownloadSuccess();
                    }
                }
                // The flags are written onto the loaded Deck objects, which the book is then
                // converted from.
                lesson.setDownloadFileSuccess(downloadFileSuccess);
                lesson.setDownloadSuccess(downloadSuccess);
            }

            return DtoConverter.toCourseBookResponse(courseBookBase);
        }
        return null;
    }

    public SessionResponse getSessionResponse(String aCourseBookId, String aDeckId, String aOwnerId) {
        Session session = null;
        try {
            // A query error is swallowed here and treated the same as no session, so the method
            // returns null.
            session = sessionDao.queryBuilder().where().eq("CourseBookId", aCourseBookId.toLowerCase()).and()
                    .eq("DeckId", aDeckId.toLowerCase()).and()
                    .eq("OwnerId", aOwnerId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
        }

        // Sessions, like books, count only inside their start/end period; outside it the caller
        // gets null as if none existed.
        if (session == null || !Utils.isWithinPeriod(session.getStartDate(), session.getEndDate())) {
            return null;
        }

        return DtoConverter.toSessionResponse(session, false, "", false, true);
    }

    public boolean removeSdCardCourseBooks() {
        DownloadProgressDao dao = new DownloadProgressDao(context);
        // Runs before the removals, with an empty list as the second argument to cleanOrphans.
        dao.cleanOrphans(DownloadProgressBase.DataTypeEnum.CourseBook, new ArrayList<>());

        List<CourseBookBase> sdCardBooks = null;
        try {
            // Picks only books whose source type equals the SD card value.
            sdCardBooks  = courseBookBaseDao.queryBuilder().where().eq("SourceType", ResponseBase.SourceType.SDCard.value).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        boolean success = true;

        if (sdCardBooks != null) {
            for (CourseBookBase book : sdCardBooks) {
                // Passes removeSdCardFiles true, deleteDownloadProgress false and
                // deleteCourseBookBase true. A failing book turns the result false, but the loop
                // goes on with the rest; a failed or empty query leaves the result true.
                if (!removeCourseBookData(book.getId(), true, false, true)) {
                    success = false;
                }
            }
        }

        return success;
    }

    public boolean saveCourseBookBase(CourseBookBase aCourseBook) {

        boolean success = false;

        int count = 0;
        try {
            DeleteBuilder<CourseBookBase, Integer> deleteBuilder = courseBookBaseDao.deleteBuilder();
            // The id is matched as given, without lower-casing, so this delete only hits a row
            // stored in the same case.
            deleteBuilder.where().eq("Id", aCourseBook.getId());
            count = deleteBuilder.delete();
            Log.d("delete", "CourseBookBase_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            // A failed delete does not stop the insert; true means create wrote a row.
            count = courseBookBaseDao.create(aCourseBook);
            if (count > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    public boolean clearSessionData(String aCourseBookId, String aDeckId, boolean removeSdCardFiles) {
        CourseBookLessonStore lessonStore = new CourseBookLessonStore(context);
        // The lesson is marked not downloaded before any of its files are removed.
        lessonStore.setLessonDownloaded(aCourseBookId, aDeckId, false);
        SessionRepository repository = new SessionRepository(context);
        SessionBase session = repository.getSessionByCourseBookAndDeck(aCourseBookId, aDeckId);
        List<String> photoNames = new ArrayList<>();

        if (session != null) {
            String sessionId = session.getId();

            SessionStudentDao studentDao = new SessionStudentDao(context);
            List<String> studentIds =  studentDao.findStudentsUniqueToSession(sessionId);

            // Photos are gathered only when SD card files are kept; with removeSdCardFiles true,
            // or when no session is found, an empty list goes to deleteLessonFiles.
            if (!removeSdCardFiles) {
                UserDao userDao = new UserDao(context);
                List<String> photos = userDao.getPhotos(studentIds);
                for (String photo : photos) {
                    if (!photoNames.contains(photo)) {
                        photoNames.add(photo);
                    }
                }
            }
        }

        DownloadProgressDao progressDao = new DownloadProgressDao(context);
        progressDao.deleteLessonFiles(aCourseBookId, aDeckId, photoNames);

        // Always true; the called steps report nothing back to this method.
        return true;
    }

    public boolean removeSessionIfNoOtherDownloads(String aCourseBookId, String aDeckId, boolean removeSdCardFiles, boolean deleteCourseBookBase) {
        DownloadProgressDao progressDao = new DownloadProgressDao(context);
        // Decides whether any other lesson of this book still has a successful data download.
        Map<String, DownloadProgressBase> progressMap = progressDao.getLessonProgressMap(aCourseBookId);
        boolean remove = true;

        String lessonKey = aCourseBookId + "--" + aDeckId;

        for (String key : progressMap.keySet()) {
            DownloadProgressBase progressBase = progressMap.get(key);
            // Keys are compared ignoring case. Example: removing l2 from a map holding "b1--l1"
            // with data done finds l1 successful, so only l2's data is cleared; had l1 no
            // successful record, the whole book would be removed.
            if (!key.equalsIgnoreCase(lessonKey) && progressBase != null && progressBase.CheckDataDownloadSuccess()) {
                remove = false;
                break;
            }
        }

        if (remove) {
            return removeCourseBookData(aCourseBookId, removeSdCardFiles, true, deleteCourseBookBase);
        } else {
            return clearSessionData(aCourseBookId, aDeckId, removeSdCardFiles);
        }
    }

    public boolean removeCourseBook(String aCourseBookId, boolean removeSdCardFiles, boolean deleteCourseBookBase) {
        DownloadProgressDao progressDao = new DownloadProgressDao(context);
        // Unlike removeSessionIfNoOtherDownloads, this always runs the orphan cleanup first and
        // then removes the whole book, including session files.
        progressDao.cleanOrphans(DownloadProgressBase.DataTypeEnum.CourseBook, new ArrayList<>());

        return removeCourseBookData(aCourseBookId, removeSdCardFiles, true, deleteCourseBookBase);
    }

    /**
     * Removes every session of the book with its dependent rows, then the book's files, tag,
     * lesson and teacher links and base row. removeSdCardFiles decides whether photos are gathered
     * and whether the students unique to a session are deleted; deleteDownloadProgress gates
     * deleteSessionFiles; deleteCourseBookBase gates only removeSchoolCourseBook. Any exception
     * returns false, and no transaction wraps the steps, so rows already deleted stay deleted.
     */
    public boolean removeCourseBookData(String aCourseBookId, boolean removeSdCardFiles, boolean deleteDownloadProgress, boolean deleteCourseBookBase) {
        try {
            SessionRepository repository = new SessionRepository(context);
            List<SessionBase> sessions = repository.getSessionsByCourseBook(aCourseBookId);

            SessionRepository sessionRepository = new SessionRepository(context);

            // Shared across all sessions of the book; each photo name is added once.
            List<String> photoNames = new ArrayList<>();

            for (SessionBase session : sessions) {
                String sessionId = session.getId();

                SessionStudentDao studentDao = new SessionStudentDao(context);
                // Student ids here and content ids below are fetched before this session's student
                // and content rows are deleted later in the same iteration.
                List<String> studentIds =  studentDao.findStudentsUniqueToSession(sessionId);

                if (!removeSdCardFiles) {
                    UserDao userDao = new UserDao(context);
                    List<String> photos = userDao.getPhotos(studentIds);
                    for (String photo : photos) {
                        if (!photoNames.contains(photo)) {
                            photoNames.add(photo);
                        }
                    }
                }

                SessionContentDao sessionContentDao = new SessionContentDao(context);
                List<String> contentIds =  sessionContentDao.findUniqueContentIds(sessionId);

                if (deleteDownloadProgress) {
                    sessionRepository.deleteSessionFiles(sessionId);
                }

                QuestionGradeDao gradeDao = new QuestionGradeDao(context);
                // Grades, topics and deck contents are removed by question id before the question
                // rows themselves go at deleteQuestionBases.
                gradeDao.deleteByQuestionIds(contentIds);

                QuestionTopicDao questionTopicDao = new QuestionTopicDao(context);
                questionTopicDao.deleteByQuestionIds(contentIds);

                DeckContentBaseDao deckContentBaseDao = new DeckContentBaseDao(context);
                deckContentBaseDao.deleteByContentIds(contentIds);

                SessionStudentDao sessionStudentDao = new SessionStudentDao(context);
                sessionStudentDao.deleteBySession(sessionId);

                SessionContentDao sessionContentDao2 = new SessionContentDao(context);
                sessionContentDao2.deleteBySessionId(sessionId);

                QuestionDao questionDao = new QuestionDao(context);
                questionDao.deleteQuestionBases(contentIds);

                // Only with removeSdCardFiles are the students unique to the session removed:
                // roles first, then user rows, then student rows.
                if (removeSdCardFiles) {
                    UserRoleDao userRoleDao = new UserRoleDao(context);
                    userRoleDao.deleteUserRoles(studentIds);

                    UserDao userDao = new UserDao(context);
                    userDao.deleteUserBases(studentIds);

                    StudentDao studentDao2 = new StudentDao(context);
                    studentDao2.deleteStudents(studentIds);
                }

                // The session base row goes last, after everything found through its id.
                sessionRepository.deleteSessionBaseById(sessionId);
            }

            DownloadProgressDao progressDao = new DownloadProgressDao(context);
            // Called once after the loop, with the photo names from every session.
            progressDao.deleteCourseBookFiles(aCourseBookId, photoNames);

            CourseBookTagStore tagStore = new CourseBookTagStore(context);
            tagStore.deleteTagsByCourseBook(aCourseBookId);

            CourseBookLessonStore lessonStore = new CourseBookLessonStore(context);
            // The return values of these link deletes are ignored; they also return false when the
            // book simply had no rows.
            lessonStore.deleteLessonsByCourseBook(aCourseBookId);

            CourseBookTeacherStore teacherStore = new CourseBookTeacherStore(context);
            teacherStore.deleteTeachersByCourseBook(aCourseBookId);

            if (deleteCourseBookBase) {
                // Must run before deleteCourseBookBase below, because removeSchoolCourseBook reads
                // the base row to find the school id.
                removeSchoolCourseBook(aCourseBookId);
            }

            // The base row is deleted whatever deleteCourseBookBase says; that flag only decides
            // the school step above.
            deleteCourseBookBase(aCourseBookId);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int getSessionCount(String courseBookId) {
        SessionRepository sessionRepository = new SessionRepository(context);
        return sessionRepository.countCourseBookSessions(courseBookId);
    }

    public int countCourseBookTeachers(String teacherId) {
        CourseBookTeacherStore teacherStore = new CourseBookTeacherStore(context);
        return teacherStore.countByTeacher(teacherId);
    }

    /**
     * Counts summary entries, not distinct books: a book reached through sessions of two owners is
     * counted twice.
     */
    public int countStudentBooks(String studentId) {
        List<BookSummary> books = getStudentCourseBooks(studentId);
        return books == null ? 0 : books.size();
    }

    public int countTeacherBooks(String teacherId) {
        // Each book appears at most once in the teacher list, so this equals the number of books.
        List<BookSummary> books = getTeacherCourseBooks(teacherId);
        return books == null ? 0 : books.size();
    }

    public List<BookSummary> getStudentCourseBooks(String studentId) {
        // 取所有含CourseBook的Session
        List<Session> sessions = null;
        try {
            // Sessions are read in Sequence order, so each book's owner list below keeps the order
            // in which its owners first appear.
            sessions  = sessionDao.queryBuilder().orderBy("Sequence", true).where().isNotNull("CourseBookId")
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<String> bookIds = new ArrayList<>();
        Map<String, List<String>> teacherBookMap = new HashMap<>();
        if (sessions != null) {
            // 按CourseBook分类
            for (Session session : sessions) {
                String bookId = session.getCourseBookId();
                if (bookId != null && !"".equals(bookId)) {
                    boolean hasStudent = false;
                    if (session.getSessionStudents() != null) {
                        for (SessionStudent student : session.getSessionStudents()) {
                            // Student ids are compared ignoring case.
                            if (student.getStudentId().equalsIgnoreCase(studentId)) {
                                hasStudent = true;
                                break;
                            }
                        }
                    }

                    if (hasStudent) {
                        // The first session for a book starts its owner list; later sessions add
                        // owners not yet listed. Example: sessions (b1, t1), (b1, t2), (b1, t1)
                        // give b1 -> [t1, t2].
                        if (!bookIds.contains(bookId)) {
                            bookIds.add(bookId);
                            List<String> teacherIds = new ArrayList<>();
                            teacherIds.add(session.getOwnerId());
                            teacherBookMap.put(bookId, teacherIds);
                        } else {
                            List<String> teacherIds = teacherBookMap.get(bookId);
                            if (!teacherIds.contains(session.getOwnerId())) {
                                teacherIds.add(session.getOwnerId());
                            }
                        }
                    }
                }
            }
        }
        List<BookSummary> listItems = new ArrayList<>();

        if (bookIds.size() > 0 ) {
            // 取Assigned的CourseBook
            List<CourseBook> books = null;
            try {
                // Only books with Assigned status are listed, sorted by No ascending and then
                // Title descending.
                books = courseBookDao.queryBuilder().orderBy("No", true).orderBy("Title", false)
                        .where().eq("Status", CourseBookResponse.CourseBookStatus.Assigned.value)
                        .and()
                        .in("Id", bookIds)
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (books != null) {
                DownloadProgressDao progressDao = new DownloadProgressDao(context);
                for (CourseBook courseBook : books) {
                    if (Utils.isWithinPeriod(courseBook.getStartDate(), courseBook.getEndDate()) && bookIds.contains(courseBook.getId())) {
                        boolean downloadSuccess = false;
                        boolean downloadFileSuccess = false;
                        boolean downloadHalf = false;

                        DownloadProgressBase courseBookProgress = progressDao.getSuccessfulProgress(courseBook.getId());
                        if (courseBookProgress != null) {
                            // A successful book-level record decides both flags on its own.
                            downloadSuccess = courseBookProgress.CheckDataDownloadSuccess();
                            downloadFileSuccess = courseBookProgress.CheckDataFileDownloadSuccess();
                        } else {
                            Map<String, DownloadProgressBase> progressMap = progressDao.getLessonProgressMap(courseBook.getId());
                            boolean hasProgress = false;
                            boolean allFilesDownloaded = true;

                            // Folds the lesson records: downloadSuccess if any lesson's data
                            // succeeded, downloadFileSuccess only if at least one record exists
                            // and every non-null one has its files, downloadHalf if any key maps
                            // to null. Example: l1 data and files done, l2 data done but files
                            // not, gives success true and file success false. An empty map leaves
                            // downloadSuccess false.
                            for (String key : progressMap.keySet()) {
                                DownloadProgressBase progressBase = progressMap.get(key);
                                if (progressBase != null) {
                                    if (progressBase.CheckDataDownloadSuccess()) {
                                        downloadSuccess = true;
                                    }
                                    hasProgress = true;
                                    allFilesDownloaded = allFilesDownloaded && progressBase.CheckDataFileDownloadSuccess();
                                } else {
                                    downloadHalf = true;
                                }
                            }
                            downloadFileSuccess = hasProgress && allFilesDownloaded;
                        }

                        // Books without any successful data download are left out entirely.
                        if (downloadSuccess) {
                            courseBook.setDownloadFileSuccess(downloadFileSuccess);
                            courseBook.setDownloadHalf(downloadHalf);
                            List<String> teacherList = teacherBookMap.get(courseBook.getId());

                            // One summary per owner teacher, each a fresh conversion with its own
                            // owner id.
                            for (String teacherId : teacherList) {
                                BookSummary coursebookItem =  DtoConverter.toCourseBookListItem(courseBook);
                                coursebookItem.setOwnerId(teacherId);
                                listItems.add(coursebookItem);
                            }
                        }
                    }
                }
            }
        }

        return listItems;
    }

    public List<BookSummary> getTeacherCourseBooks(String aTeacherId) {
        List<CourseBook> books = null;
        UserDao userDao = new UserDao(context);
        // The teacher's profile supplies the school; an unknown teacher gives an empty list.
        UserProfile2 userInfo = userDao.getUserInfo(aTeacherId);
        List<BookSummary> listItems = new ArrayList<>();

        if (userInfo != null) {
            try {
                // Assigned books of that school in Sequence order; the teacher must also appear
                // among the book's teacher links below.
                books = courseBookDao.queryBuilder().orderBy("Sequence", true)
                        .where().eq("Status", CourseBookResponse.CourseBookStatus.Assigned.value)
                        .and()
                        .eq("SchoolId", userInfo.getSchoolId())
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (books != null) {
                DownloadProgressDao progressDao = new DownloadProgressDao(context);

                for (CourseBook courseBook : books) {
                    if (Utils.isWithinPeriod(courseBook.getStartDate(), courseBook.getEndDate())) {
                        boolean isValid = false;
                        if (courseBook.getCourseBookTeachers() != null) {
                            for (CourseBookTeacher teacher : courseBook.getCourseBookTeachers()) {
                                // Teacher ids are compared ignoring case.
                                if (teacher.getTeacherId().equalsIgnoreCase(aTeacherId)) {
                                    isValid = true;
                                    break;
                                }
                            }
                        }
                        if (isValid) {
                            boolean downloadSuccess = false;
                            boolean downloadFileSuccess = false;
                            boolean downloadHalf = false;

                            // Same download-flag rules as in getStudentCourseBooks, but here the
                            // summary gets no owner id.
                            DownloadProgressBase courseBookProgress = progressDao.getSuccessfulProgress(courseBook.getId());
                            if (courseBookProgress != null) {
                                downloadSuccess = courseBookProgress.CheckDataDownloadSuccess();
                                downloadFileSuccess = courseBookProgress.CheckDataFileDownloadSuccess();
                            } else {
                                Map<String, DownloadProgressBase> progressMap = progressDao.getLessonProgressMap(courseBook.getId());
                                boolean hasProgress = false;
                                boolean allFilesDownloaded = true;
                                for (String key : progressMap.keySet()) {
                                    DownloadProgressBase progressBase = progressMap.get(key);
                                    if (progressBase != null) {
                                        if (progressBase.CheckDataDownloadSuccess()) {
                                            downloadSuccess = true;
                                        }
                                        hasProgress = true;
                                        allFilesDownloaded = allFilesDownloaded && progressBase.CheckDataFileDownloadSuccess();
                                    } else {
                                        downloadHalf = true;
                                    }
                                }
                                downloadFileSuccess = hasProgress && allFilesDownloaded;
                            }

                            if (downloadSuccess) {
                                courseBook.setDownloadFileSuccess(downloadFileSuccess);
                                courseBook.setDownloadHalf(downloadHalf);
                                listItems.add(DtoConverter.toCourseBookListItem(courseBook));
                            }
                        }
                    }
                }
            }
        }
        return listItems;
    }

    public List<CourseBookBase> getCourseBookBasesBySchool(String aSchoolId) {
        List<CourseBookBase> courseBookBases = null;
        try {
            // The school id is lower-cased; the result is never null, and empty when nothing
            // matched or the query failed.
            courseBookBases = courseBookBaseDao.queryBuilder().where().eq("SchoolId", aSchoolId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (courseBookBases == null) {
            courseBookBases = new ArrayList<>();
        }
        return courseBookBases;
    }

    public boolean deleteCourseBookBase(String aFileId) {
        boolean success = false;

        try {
            DeleteBuilder<CourseBookBase, Integer> deleteBuilder = courseBookBaseDao.deleteBuilder();
            // toLowerCase sits inside the try, so a null id is caught along with other errors and
            // gives false.
            deleteBuilder.where().eq("Id", aFileId.toLowerCase());
            int count = deleteBuilder.delete();

            if (count > 0) {
                // True only if a row was actually deleted.
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    public boolean removeSchoolCourseBook(String aFileId) {
        boolean success = false;
        CourseBookBase courseBook = null;
        try {
            courseBook = courseBookBaseDao.queryBuilder().where().eq("Id", aFileId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (courseBook != null) {
            SchoolDao dao = new SchoolDao(context);
            // deleteIfOwnedBy gets the school found on the base row together with the book id;
            // without a base row the result stays false.
            success = dao.deleteIfOwnedBy(courseBook.getSchoolId(), aFileId);
        }
        return success;
    }
}
