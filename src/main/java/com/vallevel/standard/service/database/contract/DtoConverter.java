/*
 * Converts in both directions between the local database beans and the transfer objects passed to
 * and from callers, and builds the join and lookup rows the store needs. The to...Base and new...
 * methods produce rows ready to save: they set the active flag, fill the added and updated dates,
 * and fill the audit ids. The to...Response, ...Summary and similar methods go the other way: they
 * turn stored int codes back into enums with valueOf, pass media and image paths through the
 * resource base URL, and recurse into child tags and child questions. toSessionResponse is the
 * most involved path: it collects the deck's distinct content ids and can hand them to
 * calcCompletePercentage to fill in the session's progress. Every method is static and the only
 * shared state is the percentFormat formatter, so the methods can be called in any order.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;
import android.util.Base64;

import com.vallevel.standard.service.common.ResourceHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.AnswerInsert;
import com.vallevel.standard.service.database.bean.ClassGroup;
import com.vallevel.standard.service.database.bean.ClassGroupBase;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBook;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.CultureBase;
import com.vallevel.standard.service.database.bean.Deck;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContent;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DownloadProgress;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.bean.Grade;
import com.vallevel.standard.service.database.bean.Group;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.QuestionCoreStandard;
import com.vallevel.standard.service.database.bean.QuestionGrade;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionTopic;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.bean.StudentGroup;
import com.vallevel.standard.service.database.bean.Subject;
import com.vallevel.standard.service.database.bean.Tag;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.bean.Teacher;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.vallevel.standard.service.database.bean.TeacherClass;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.vallevel.standard.service.database.bean.Topic;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.enums.EnumType;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stateless holder of static mapping methods; nothing is ever instantiated or cached here apart
 * from the number formatter below.
 */
public class DtoConverter {
    /**
     * Rounds a percentage to two decimals. US symbols fix the decimal separator to '.', so the
     * formatted text can be parsed back with Double.valueOf whatever the device locale is. With
     * "#.00" a value below one keeps no leading zero (0.5 becomes ".50"), which Double.valueOf
     * still accepts as 0.5.
     */
    static DecimalFormat percentFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));


    // Self-paced and survey sessions count the distinct contents the student has visited;
    // other sessions return the share of answered detail questions as a percentage.
    protected static double calcCompletePercentage(List<String> contentIds, Session session, String userId, boolean isInputDownLoadFile)
    {
        // Public sessions are never scored, so they report 0 no matter what history or answers
        // exist.
        if (session.getType() == SessionResponse.SessionType.Public.value)
            return 0;

        // A session that is still New has no progress yet, so it also short-circuits to 0 before
        // any lists are read.
        if (session.getStatus() == SessionResponse.SessionStatus.New.value)
            return 0;

        // The flag picks between two unrelated measures. The download-file branch counts visited
        // contents, and the other branch computes an answer-based percentage.
        if (isInputDownLoadFile) {
            // Only self-paced and survey sessions are counted in the download-file branch. Any
            // other type falls out of this if and reaches the final return of 0.
            if (session.getType() == SessionResponse.SessionType.SelfPaced.value
                    || session.getType() == SessionResponse.SessionType.Survey.value) {
                // Collects distinct content ids so that repeated history rows for the same content
                // add only one to the result.
                List<String> completedContentIds = new ArrayList<>();
                List<SessionStudentHistoryBase> history = session.getSessionStudentHistoryLatestList();
                if (history != null) {
                    for (SessionStudentHistoryBase sessionStudentHistory : history) {
                        // Student ids are compared without regard to letter case, so "ABC" and
                        // "abc" match. userId must be non-null or this call throws
                        // NullPointerException.
                        if (userId.equalsIgnoreCase(sessionStudentHistory.getStudentId())) {
                            if (sessionStudentHistory.getContentId() != null) {
                                String contentId = sessionStudentHistory.getContentId();
                                // A history entry counts only if its content belongs to the deck's
                                // content list passed in by the caller. If contentIds is empty the
                                // result is always 0.
                                if (contentIds.contains(contentId))
                                    if (!completedContentIds.contains(contentId))
                                        completedContentIds.add(contentId);
                            }
                        }
                    }
                }

                // The result is the number of distinct visited contents, not a ratio. For example,
                // history rows for contents A, A and B, all in contentIds, give 2.0.
                return (double) completedContentIds.size();
            }
        }
        else {
            // Each content counts as one item if it has no child questions, and otherwise counts
            // as the number of its children. Example: a content with 3 children plus a standalone
            // question gives quizCount 4. Null contents and contents without a content object are
            // skipped.
            int quizCount = 0;
            for (SessionContent sc : session.getSessionContents()) {
                if(sc == null || sc.getContentObj() == null)
                    continue;
                // getChildQuestions may return null, which is treated the same as an empty
                // collection.
                Collection<Question> subQuestions = sc.getContentObj().getChildQuestions();
                if (subQuestions == null || subQuestions.size() == 0) {
                    quizCount++;
                } else {
                    quizCount += subQuestions.size();
                }
            }

            // Loads the latest answers for the whole session across all students, since the filter
            // argument is null.
            List<AnswerBase> answers = Question.getAnswerLatestList(session.getId(), null);

            // Any zero here would leave nothing to score or would make the division below divide
            // by zero, so the method falls through to 0 instead.
            if (answers.size() != 0 && session.getSessionContents().size() != 0 &&
                    session.getSessionStudents().size() != 0 && quizCount != 0) {
                List<SessionContent> contents = new ArrayList<SessionContent>(session.getSessionContents());

                // Maps each content id to its content object cast to Question. The cast requires
                // every non-null content object in the session to be a Question, or a
                // ClassCastException is thrown.
                HashMap<String, Question> questions = new HashMap<>();
                for (SessionContent item : contents) {
                    if (item.getContentObj() != null)
                        questions.put(item.getContentId(), (Question)item.getContentObj());
                }

                // Holds one "questionId,studentId" key per counted answer, so several answers by
                // one student to the same question count once.
                List<String> studentAnswerKeys = new ArrayList<>();
                for (AnswerBase item : answers) {
                    Question question;
                    if (questions.containsKey(item.getQuestionId())) {
                        question = questions.get(item.getQuestionId());
                    } else {
                        question = null;
                    }

                    // Answers whose question id is not one of the session's content ids, or whose
                    // question is not a detail question, are left out of the count.
                    if (question == null || !question.isDetail())
                        continue;

                    // The key joins question id and student id with a comma. Example: question q1
                    // answered twice by student s1 yields the single key "q1,s1".
                    String key = String.format("%1$s,%2$s", item.getQuestionId(), item.getStudentId());
                    if (!studentAnswerKeys.contains(key)) {
                        studentAnswerKeys.add(key);
                    }
                }

                // The number of distinct student and question pairs that have an answer.
                int totalAnswerCount = studentAnswerKeys.size();

                // Percentage = answered pairs × 100 / (quizCount × student count), rounded through
                // percentFormat. Example: 6 pairs, quizCount 4 and 2 students give 600 / 8 = 75,
                // formatted "75.00" and parsed to 75.0. One pair out of 3 × 1 gives 33.333...,
                // which becomes 33.33.
                return Double.valueOf(percentFormat.format((totalAnswerCount * 100D / ((double) quizCount * session.getSessionStudents().size()))));
            }
        }

        // Reached for a download-file session that is neither self-paced nor survey, or when any
        // of the counts checked above is zero.
        return 0D;
    }


    /**
     * Builds the row to insert for a submitted answer. A null answer gives null. The answer is
     * marked active and stamped with the current time, and the answering student is recorded as
     * both adder and updater.
     */
    public static AnswerInsert toAnswerInsert(StudentAnswer answer) {
        if(answer == null)
            return null;

        AnswerInsert answerInsert = new AnswerInsert();
        // Each id goes through Utils.normalizeId before it is stored. toAnswerResponse applies the
        // same call on the way back out.
        answerInsert.setStudentId(Utils.normalizeId(answer.getStudentId()));
        answerInsert.setQuestionId(Utils.normalizeId(answer.getQuestionId()));
        answerInsert.setSessionId(Utils.normalizeId(answer.getSessionId()));
        answerInsert.setAnswerContent(answer.getAnswerContent());
        answerInsert.setIsCorrect(answer.isCorrect());
        // The media travels as Base64 text and is stored as raw bytes. Missing media stays null.
        // Text that is not valid Base64 makes android.util.Base64.decode throw
        // IllegalArgumentException, and then no row object is returned.
        byte[] bytes = answer.getAnswerMedia() == null ? null : Base64.decode(answer.getAnswerMedia(), android.util.Base64.DEFAULT);
        answerInsert.setAnswerMedia(bytes);
        answerInsert.setActiveFlag(true);
        // The added and updated dates come from two separate new Date() calls, so they can differ
        // by a millisecond.
        answerInsert.setDateAdded(new Date());
        answerInsert.setDateUpdated(new Date());
        answerInsert.setAddedBy(Utils.normalizeId(answer.getStudentId()));
        answerInsert.setUpdatedBy(Utils.normalizeId(answer.getStudentId()));
        return answerInsert;
    }
    /**
     * Builds a storable class group from the transfer object. The argument must be non-null. The
     * teacher id is left unset when no teacher is attached. The added date is the conversion time,
     * while the updated date keeps the source value.
     */
    public static ClassGroupBase toClassGroupBase(ClassGroup2 classGroup) {
        ClassGroupBase c = new ClassGroupBase();
        c.setName(classGroup.getName());
        if (classGroup.getTeacher() != null) {
            c.setTeacherId(classGroup.getTeacher().getId());
        }
        c.setId(classGroup.getId());
        c.setDateUpdated(classGroup.getDateUpdated());
        c.setDateAdded(new Date());
        return c;
    }
    /**
     * Creates the course book row for the given user as owner. The status is forced to Assigned
     * and the view counter starts at zero, whatever the source says.
     */
    public static CourseBookBase toCourseBookBase(CourseBookDetail courseBook, String userId)
    {
        CourseBookBase b = new CourseBookBase();
        b.setId(courseBook.getId());
        b.setTitle(courseBook.getTitle());
        b.setNo(courseBook.getNo());
        b.setSubTitle(courseBook.getSubTitle());
        b.setAuthor(courseBook.getAuthor());
        b.setColor(courseBook.getColor());
        b.setImage(courseBook.getImage());
        b.setLogoMark(courseBook.getLogoMark());
        b.setDescription(courseBook.getDescription());
        // Only the first lower-case id is kept as the source id. An empty list stores "", so
        // getLowerCaseIds must return a non-null list.
        List<String> sourceIds = courseBook.getLowerCaseIds();
        b.setSourceId(sourceIds.size() > 0 ? sourceIds.get(0) : "");
        b.setOwnerId(userId);
        b.setSchoolId(courseBook.getSchoolId());
        b.setViewedTimes(0);
        b.setCorrectImage(courseBook.getCorrectImage());
        b.setCorrectAudio(courseBook.getCorrectAudio());
        b.setInCorrectImage(courseBook.getInCorrectImage());
        b.setInCorrectAudio(courseBook.getInCorrectAudio());
        b.setStatus(CourseBookResponse.CourseBookStatus.Assigned.value);
        // getClientShowResult() must be non-null, otherwise reading .value throws
        // NullPointerException.
        b.setClientShowResult(courseBook.getClientShowResult().value);
        b.setAllowEditAfterSubmit(courseBook.isAllowEditAfterSubmit());

        b.setDateAdded(new Date());
        // The updated date is copied from the source so that later comparisons against the
        // source's date see the same value, while the added date is local.
        b.setDateUpdated(courseBook.getDateUpdated());
        b.setAddedBy("00000000-0000-0000-0000-000000000000");
        b.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        b.setActiveFlag(true);
        b.setStartDate(courseBook.getStartDate());
        b.setEndDate(courseBook.getEndDate());
        return b;
    }
    /**
     * Builds a join row linking a course book to one lesson id. No id or active flag is set here,
     * only the two keys, the dates and the audit ids.
     */
    public static CourseBookLessonBase toCourseBookLessonBase(String courseBookId, String lessonId)
    {
        CourseBookLessonBase cl = new CourseBookLessonBase();
        cl.setCourseBookId(courseBookId);
        cl.setLessonId(lessonId);

        cl.setDateUpdated(new Date());
        cl.setDateAdded(new Date());
        cl.setAddedBy("00000000-0000-0000-0000-000000000000");
        cl.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return cl;
    }
    /**
     * Creates a localization row with a fresh random UUID as id, so converting the same entry
     * twice produces two rows with different ids.
     */
    public static CultureBase toCultureBase(LocalizationEntry entry, String culture, String schoolId) {
        CultureBase cultureBase = new CultureBase();
        cultureBase.setId(UUID.randomUUID().toString());
        cultureBase.setCulture(culture);
        cultureBase.setSchoolId(schoolId);
        cultureBase.setName(entry.getName());
        cultureBase.setValue(entry.getValue());
        return cultureBase;
    }
    /**
     * Copies a deck from its transfer object into a row for the given school. The owner comes from
     * the source. getOrientation() must be non-null for the .value read.
     */
    public static DeckBase toDeckBase(DeckResponse src, String schoolId) {
        DeckBase d = new DeckBase();
        d.setDeckTitle(src.getDeckTitle());
        d.setDeckCode(src.getDeckCode());
        d.setDeckTags(src.getDeckTags());
        d.setDeckDescription(src.getDeckDescription());
        d.setOwnerId(src.getOwnerId());
        d.setSchoolId(schoolId);
        d.setId(src.getId());
        d.setDateUpdated(src.getDateUpdated());
        d.setId(src.getId());
        d.setActiveFlag(true);
        d.setDateAdded(new Date());
        d.setAddedBy("00000000-0000-0000-0000-000000000000");
        d.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        d.setOrientation(src.getOrientation().value);
        return d;
    }
    /**
     * Variant for decks that arrive without owner or tags. Tags and owner are stored as empty
     * strings and the orientation is always Landscape, whatever the source holds.
     */
    public static DeckBase toDefaultDeckBase(Deck2 src, String schoolId) {
        DeckBase d = new DeckBase();
        d.setDeckTitle(src.getDeckTitle());
        d.setDeckCode(src.getDeckCode());
        d.setDeckTags("");
        d.setDeckDescription(src.getDeckDescription());
        d.setOwnerId("");
        d.setSchoolId(schoolId);
        d.setId(src.getId());
        d.setDateUpdated(src.getDateUpdated());
        d.setId(src.getId());
        d.setActiveFlag(true);
        d.setDateAdded(new Date());
        d.setAddedBy("00000000-0000-0000-0000-000000000000");
        d.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        d.setOrientation(EnumType.EnumOrientation.Landscape.value);
        return d;
    }
    /**
     * Grade rows take the id and name from the generic id/name transfer object. The school is
     * supplied by the caller, not read from the source.
     */
    public static Grade toGrade(NameResponse src, String schoolId) {
        Grade d = new Grade();
        d.setId(src.getId());
        d.setGradeName(src.getName());
        d.setActiveFlag(true);
        d.setSchoolId(schoolId);
        d.setDateUpdated(src.getDateUpdated());
        d.setDateAdded(new Date());
        d.setAddedBy("00000000-0000-0000-0000-000000000000");
        d.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return d;
    }
    /**
     * Copies a student group row. The active flag is always true on output.
     */
    public static GroupBase toGroupBase(GroupResponse src) {
        GroupBase d = new GroupBase();
        d.setTitle(src.getTitle());
        d.setClassId(src.getClassId());
        d.setTeacherId(src.getTeacherId());
        d.setDateAdded(src.getDateAdded());
        d.setIsDefault(src.isDefault());
        d.setId(src.getId());
        d.setDateUpdated(src.getDateUpdated());
        d.setActiveFlag(true);
        d.setDateAdded(new Date());
        d.setAddedBy("00000000-0000-0000-0000-000000000000");
        d.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return d;
    }
    /**
     * Stores a name/value setting under the source's id. sortIndex becomes its sequence and both
     * dates are the conversion time.
     */
    public static Profile toProfile(NameValue nameValue, String schoolId, int sortIndex) {
        Profile profile = new Profile();
        profile.setId(nameValue.getId());
        profile.setName(nameValue.getName());
        profile.setValue(nameValue.getValue());
        profile.setSchoolId(schoolId);
        profile.setSequence(sortIndex);
        profile.setActiveFlag(true);
        profile.setDateUpdated(new Date());
        profile.setDateAdded(new Date());
        profile.setAddedBy("00000000-0000-0000-0000-000000000000");
        profile.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return profile;
    }
    /**
     * Like toProfile, but the id is a new random UUID and the school id is the fixed all-zero id
     * instead of a caller value.
     */
    public static Profile newProfile(String name, String value, int sortIndex) {
        Profile profile = new Profile();
        profile.setId(UUID.randomUUID().toString());
        profile.setName(name);
        profile.setValue(value);
        profile.setSchoolId("00000000-0000-0000-0000-000000000000");
        profile.setSequence(sortIndex);
        profile.setActiveFlag(true);
        profile.setDateUpdated(new Date());
        profile.setDateAdded(new Date());
        profile.setAddedBy("00000000-0000-0000-0000-000000000000");
        profile.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return profile;
    }
    /**
     * Flattens one composite question into a row. parentQuestionId is passed separately rather
     * than read from the question, which lets the caller link each child to its parent while
     * walking the tree. The question type, difficulty and orientation enums must all be non-null
     * because their .value is read.
     */
    public static QuestionBase toQuestionBase(CompositeQuestion question, String parentQuestionId)
    {
        QuestionBase b = new QuestionBase();
        b.setCatelog(question.getCatelog());
        b.setTitle(question.getTitle());
        b.setBody(question.getBody());
        b.setQuestionTypeId(question.getQuestionTypeId().value);
        b.setSubjectId(question.getSubjectId());
        b.setAnswer(question.getAnswer());
        b.setIsDetail(question.isDetail());
        b.setSchoolId(question.getSchoolId());
        b.setParentQuestionId(parentQuestionId);
        b.setCustomAttribute(question.getCustomAttribute());
        b.setSameLevelLink(question.getSameLevelLink());
        b.setNextLevelLink(question.getNextLevelLink());
        b.setOwnerId(question.getOwnerId());
        b.setDifficulty(question.getDifficulty().value);
        b.setVersion(question.getVersion());
        b.setId(question.getId());
        b.setDateUpdated(question.getDateUpdated());
        b.setActiveFlag(true);
        b.setDateAdded(new Date());
        b.setAddedBy("00000000-0000-0000-0000-000000000000");
        b.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        b.setCanRecord(question.isCanRecord());
        b.setAllowDownload(question.isAllowDownload());
        b.setNoRightAnswerFlag(question.isNoRightAnswerFlag());
        b.setOrientation(question.getOrientation().value);
        b.setPreventMode(question.getPreventMode());
        b.setSkipMsg(question.getSkipMsg());
        b.setSkipYesBtnLabel(question.getSkipYesBtnLabel());
        b.setSkipNoBtnLabel(question.getSkipNoBtnLabel());
        b.setMinTimeMsg(question.getMinTimeMsg());
        b.setMinTime(question.getMinTime());
        return b;
    }
    /**
     * Maps a school transfer object to its row. The school type enum must be non-null. The public
     * account fields are copied exactly as received.
     */
    public static School toSchool(SchoolInfo src)
    {
        School s = new School();
        s.setId(src.getId());
        s.setSchoolName(src.getSchoolName());
        s.setLogo(src.getLogo());
        s.setPublicAccountName(src.getPublicAccountName());
        s.setPublicAccountPassword(src.getPublicAccountPassword());
        s.setType(src.getType().value);
        s.setPublisherActFlag(src.isPublisherActFlag());
        s.setDateUpdated(src.getDateUpdated());
        s.setActiveFlag(true);
        s.setDateAdded(new Date());
        s.setAddedBy("00000000-0000-0000-0000-000000000000");
        s.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        s.setHomePageData(src.getHomePageData());
        s.setHomePageType(src.getHomePageType());
        s.setShowLogoWatermark(src.isShowLogoWatermark());
        s.setShowUserIdWatermark(src.isShowUserIdWatermark());
        s.setStudentEndSessionOrder(src.getStudentEndSessionOrder());
        return s;
    }
    /**
     * Copies a session transfer object into a row field by field. Type, status, group type,
     * visibility, client show result and orientation must all be non-null enums because each one's
     * .value is read. The completion figure is taken from the source, not recomputed.
     */
    public static SessionBase toSessionBase(SessionResponse src) {
        SessionBase s = new SessionBase();
        s.setType(src.getType().value);
        s.setTitle(src.getTitle());
        s.setSessionCode(src.getSessionCode());
        s.setDescription(src.getDescription());
        s.setStatus(src.getStatus().value);
        s.setDeckId(src.getDeckId());
        s.setStudentGroupId(src.getStudentGroupId());
        s.setSchoolId(src.getSchoolId());
        s.setDateAdded(src.getDateAdded());
        s.setOwnerId(src.getOwnerId());
        s.setIsConvert(src.isConvert());
        s.setConvertedSessionId(src.getConvertedSessionId());
        s.setGroupType(src.getGroupType().value);
        s.setCertificate(src.getCertificate());
        s.setCompletePercentage(src.getCompletePercentage());
        s.setPrerequisiteSessionId(src.getPrerequisiteSessionId());
        s.setId(src.getId());
        s.setDateUpdated(src.getDateUpdated());
        s.setActiveFlag(true);
        s.setAddedBy("00000000-0000-0000-0000-000000000000");
        s.setUpdatedBy("00000000-0000-0000-0000-000000000000");

        // Display options for answers and menus: whether correctness is shown, editing after
        // submit, clickable menu items, visibility and result display.
        s.setClientShowIsCorrect(src.isClientShowIsCorrect());
        s.setAllowEditAfterSubmit(src.isAllowEditAfterSubmit());
        s.setAllowClickMenuItems(src.isAllowClickMenuItems());
        s.setSessionVisibility(src.getSessionVisibility().value);
        s.setClientShowResult(src.getClientShowResult().value);

        // Feedback media for correct and incorrect answers is stored exactly as received. Only the
        // outbound conversion in toSessionResponse prefixes these paths.
        s.setCorrectImage(src.getCorrectImage());
        s.setCorrectAudio(src.getCorrectAudio());
        s.setInCorrectImage(src.getInCorrectImage());
        s.setInCorrectAudio(src.getInCorrectAudio());
        s.setOrientation(src.getOrientation().value);
        s.setDisplayUserIcon(src.isDisplayUserIcon());

        // Scheduling fields: the dates plus recurrence settings (start type, weekday, month and
        // day) and the client's time zone offset, copied unchanged.
        s.setStartDate(src.getStartDate());
        s.setEndDate(src.getEndDate());
        s.setTeacherClassId(src.getTeacherClassId());
        s.setClassGroupId(src.getClassGroupId());
        s.setStartType(src.getStartType());
        s.setStartWeekDay(src.getStartWeekDay());
        s.setStartAnnuallyMonth(src.getStartAnnuallyMonth());
        s.setStartMonthlyDay(src.getStartMonthlyDay());
        s.setClientTimeZoneOffset(src.getClientTimeZoneOffset());

        return s;
    }
    /**
     * The row's own id is the student id and userId points to the linked user row, so the two ids
     * are kept separate here.
     */
    public static StudentBase toStudentBase(Student2 studentInfo, String schoolId) {
        StudentBase student = new StudentBase();
        student.setId(studentInfo.getStudentId());
        student.setActiveFlag(true);
        student.setSchoolId(schoolId);
        student.setUserId(studentInfo.getUserId());
        student.setDateUpdated(new Date());
        student.setDateAdded(new Date());
        student.setAddedBy("00000000-0000-0000-0000-000000000000");
        student.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return student;
    }
    /**
     * Creates a subject row with the given id, name and school.
     */
    public static Subject newSubject(String id, String name, String schoolId) {
        Subject user = new Subject();
        user.setId(id);
        user.setSubjectName(name);
        user.setSchoolId(schoolId);
        user.setActiveFlag(true);
        user.setDateUpdated(new Date());
        user.setDateAdded(new Date());
        user.setAddedBy("00000000-0000-0000-0000-000000000000");
        user.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return user;
    }
    /**
     * The stored parent comes from the caller's parentId, not from src. A parentId equal to the
     * all-zero id, in any letter case, is stored as null. Any other value, including null, is
     * stored as given.
     */
    public static TagBase toTagBase(TagResponse src, String parentId) {
        TagBase t = new TagBase();
        t.setId(src.getId());
        t.setName(src.getName());
        t.setDescription(src.getDescription());
        t.setImage(src.getImage());
        t.setType(src.getType().value);
        t.setSchoolId(src.getSchoolId());
        t.setParentTagId("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(parentId) ? null : parentId);
        t.setDateUpdated(src.getDateUpdated());
        t.setActiveFlag(true);
        t.setDateAdded(new Date());
        t.setAddedBy("00000000-0000-0000-0000-000000000000");
        t.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return t;
    }
    /**
     * A teacher row reuses the profile id both as its own id and as its user id.
     */
    public static TeacherBase toTeacherBase(UserProfile2 userProfile) {
        TeacherBase teacher = new TeacherBase();
        teacher.setId(userProfile.getId());
        teacher.setActiveFlag(true);
        teacher.setSchoolId(userProfile.getSchoolId());
        teacher.setUserId(userProfile.getId());
        teacher.setDateUpdated(new Date());
        teacher.setDateAdded(new Date());
        teacher.setAddedBy("00000000-0000-0000-0000-000000000000");
        teacher.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return teacher;
    }
    /**
     * The grade id is taken from the nested grade object and is null when that object is absent.
     */
    public static TeacherClassBase toTeacherClassBase(TeacherClass2 teacherClass) {
        TeacherClassBase t = new TeacherClassBase();
        t.setTeacherClassName(teacherClass.getTeacherClassName());
        t.setSchoolId(teacherClass.getSchoolId());
        t.setStartDate(teacherClass.getStartDate());
        t.setEndDate(teacherClass.getEndDate());
        String gradeId = teacherClass.getGrade() != null ? teacherClass.getGrade().getId() : null;
        t.setGradeId(gradeId);
        t.setTeacherId(teacherClass.getTeacherId());

        t.setId(teacherClass.getId());
        t.setDateUpdated(teacherClass.getDateUpdated());
        t.setActiveFlag(true);
        t.setDateAdded(new Date());
        t.setAddedBy("00000000-0000-0000-0000-000000000000");
        t.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return t;
    }
    public static Topic toTopic(TopicResponse src, String schoolId) {
        Topic topic = new Topic();
        topic.setId(src.getId());
        topic.setTopicName(src.getTopicName());
        topic.setActiveFlag(true);
        topic.setSchoolId(schoolId);
        topic.setDateUpdated(src.getDateUpdated());
        topic.setDateAdded(new Date());
        topic.setAddedBy("00000000-0000-0000-0000-000000000000");
        topic.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return topic;
    }
    /**
     * Builds the user row from a profile and an already hashed password. The email stored is the
     * normalized one, and the confirmed flag is kept as 1 or 0. The user name is lower-cased, so a
     * null user name throws NullPointerException.
     */
    public static UsersBase toUsersBase(UserProfile2 userProfile, String hashedPassword) {
        UsersBase user = new UsersBase();
        user.setId(userProfile.getId());
        user.setFirstName(userProfile.getFirstName());
        user.setLastName(userProfile.getLastName());
        user.setMiddleName(userProfile.getMiddleName());
        user.setPhoto(userProfile.getPhoto());
        user.setEmail(userProfile.getNormalizedEmail());
        user.setEmailConfirmed(userProfile.isEmailConfirmed() ? 1 : 0);
        user.setSex(userProfile.getSex());
        user.setAddress(userProfile.getAddress());
        user.setPhone(userProfile.getPhone());
        user.setZip(userProfile.getZip());
        user.setSchoolId(userProfile.getSchoolId());
        user.setPasswordHash(hashedPassword);
        user.setUserName(userProfile.getUserName().toLowerCase());

        user.setActiveFlag(true);
        user.setDateUpdated(new Date());
        user.setDateAdded(new Date());
        user.setAddedBy("00000000-0000-0000-0000-000000000000");
        user.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return user;
    }
    /**
     * Builds the full course book response, including its lessons and tags. Relative image and
     * logo paths are resolved against the resource base URL. Stored int codes for status and
     * client show result go back to enums through valueOf. getLessons() and getTags() must return
     * non-null lists for the loops below.
     */
    public static CourseBookResponse toCourseBookResponse(CourseBook entity)
    {
        CourseBookResponse item = new CourseBookResponse();
        item.setId(entity.getId());
        item.setDateUpdated(entity.getDateUpdated());
        item.setTitle(entity.getTitle());
        item.setNo(entity.getNo());
        item.setSubTitle(entity.getSubTitle());
        item.setAuthor(entity.getAuthor());
        item.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getImage()));
        item.setColor(entity.getColor());
        item.setLogoMark(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getLogoMark()));
        item.setDescription(entity.getDescription());
        item.setOwnerId(entity.getOwnerId());
        item.setSchoolId(entity.getSchoolId());
        item.setSourceId(entity.getSourceId());
        item.setStatus(CourseBookResponse.CourseBookStatus.valueOf(entity.getStatus()));
        item.setBookTagIds(entity.getBookTagIds());
        item.setDistribute(entity.IsDistribute());
        item.setLessonCount(entity.getLessonCount());
        item.setTagsCount(entity.getTagCount());
        item.setClientShowResult(SessionResponse.ClientShowResult.valueOf(entity.getClientShowResult()));
        item.setAllowEditAfterSubmit(entity.isAllowEditAfterSubmit());
        item.setCorrectImage(entity.getCorrectImage());
        item.setCorrectAudio(entity.getCorrectAudio());
        item.setInCorrectImage(entity.getInCorrectImage());
        item.setInCorrectAudio(entity.getInCorrectAudio());

        // Each lesson deck is converted with toDeckResponse, which keeps only deck-level fields
        // and leaves out the contents.
        List<Deck2> deck2s = new ArrayList<>();
        List<Deck> deckList = entity.getLessons();
        for (Deck deck : deckList) {
            deck2s.add(toDeckResponse(deck));
        }
        item.setLessons(deck2s);

        // Tags go through toTagResponse, which recurses into active child tags, so the whole tag
        // tree below each tag is included.
        List<TagResponse> tagResponseList = new ArrayList<>();
        List<Tag> tagList = entity.getTags();
        for (Tag tag : tagList) {
            tagResponseList.add(toTagResponse(tag));
        }
        item.setBookTags(tagResponseList);
        return item;
    }
    /**
     * Same shape as toCourseBookResponse, but built from a plain row plus lists the caller has
     * already resolved. The distribute flag is always true, and the lesson and tag counts are the
     * sizes of the passed lists, so both lists must be non-null.
     */
    public static CourseBookResponse toCourseBookResponseFromBase(CourseBookBase entity, List<String> bookTagIds
    , List<Deck2> deckList, List<TagResponse> tagResponseList)
    {
        CourseBookResponse item = new CourseBookResponse();
        item.setId(entity.getId());
        item.setDateUpdated(entity.getDateUpdated());
        item.setTitle(entity.getTitle());
        item.setNo(entity.getNo());
        item.setSubTitle(entity.getSubTitle());
        item.setAuthor(entity.getAuthor());
        item.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getImage()));
        item.setColor(entity.getColor());
        item.setLogoMark(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getLogoMark()));
        item.setDescription(entity.getDescription());
        item.setOwnerId(entity.getOwnerId());
        item.setSchoolId(entity.getSchoolId());
        item.setSourceId(entity.getSourceId());
        item.setStatus(CourseBookResponse.CourseBookStatus.valueOf(entity.getStatus()));
        item.setBookTagIds(bookTagIds);
        item.setDistribute(true);
        item.setLessonCount(deckList.size());
        item.setTagsCount(bookTagIds.size());
        item.setClientShowResult(SessionResponse.ClientShowResult.valueOf(entity.getClientShowResult()));
        item.setAllowEditAfterSubmit(entity.isAllowEditAfterSubmit());
        item.setCorrectImage(entity.getCorrectImage());
        item.setCorrectAudio(entity.getCorrectAudio());
        item.setInCorrectImage(entity.getInCorrectImage());
        item.setInCorrectAudio(entity.getInCorrectAudio());

        item.setLessons(deckList);
        item.setBookTags(tagResponseList);
        return item;
    }
    /**
     * Converts a stored answer back to the submission form. A null src gives null. The ids go
     * through the same normalizeId call as toAnswerInsert, and the correctness object comes from
     * Utils.getCorrectStatus with the given question.
     */
    public static StudentAnswer toAnswerResponse(AnswerBase src, Question question)
    {
        if(src == null)
            return null;
        StudentAnswer answer = new StudentAnswer();
        answer.setStudentId(Utils.normalizeId(src.getStudentId()));
        answer.setQuestionId(Utils.normalizeId(src.getQuestionId()));
        answer.setSessionId(Utils.normalizeId(src.getSessionId()));
        answer.setAnswerContent(src.getAnswerContent());
        answer.setCorrect(src.isCorrect());
        answer.setIsCorrectObj(Utils.getCorrectStatus(question, src.isCorrect()));
        // Media bytes are encoded with the same DEFAULT flag that toAnswerInsert decodes with, so
        // stored media survives the round trip. Missing media stays null.
        String base64Media = src.getAnswerMedia() == null ? null : Base64.encodeToString(src.getAnswerMedia(), 0, src.getAnswerMedia().length, Base64.DEFAULT);
        answer.setAnswerMedia(base64Media);
        return answer;
    }
    /**
     * Only the name and value are returned. The culture and school of the row are dropped.
     */
    public static LocalizationEntry toCultureResponse(CultureBase src) {
        LocalizationEntry dst = new LocalizationEntry();
        dst.setName(src.getName());
        dst.setValue(src.getValue());
        return dst;
    }
    /**
     * Builds a download report with its per-file details. The data type and step codes are turned
     * back into enums with valueOf.
     */
    public static DownloadReport toDownloadProgressResponse(DownloadProgress src) {

        DownloadReport downloadReport = new DownloadReport();
        downloadReport.setId(src.getId());
        downloadReport.setTimeStamp(src.getTimeStamp());
        downloadReport.setDataId(src.getDataId());
        downloadReport.setDataType(DownloadProgressBase.DataTypeEnum.valueOf(src.getDataType()));

        downloadReport.setStep(DownloadProgressDetailBase.StepEnum.valueOf(src.getStep()));
        downloadReport.setProgress(src.getProgress());
        downloadReport.setFileTotalCount(src.getFileTotalCount());
        downloadReport.setFileDownloadedCount(src.getFileDownloadedCount());
        downloadReport.setFileDownloadFailedCount(src.getFileDownloadFailedCount());
        downloadReport.setFileDownloadFailedNotFoundCount(src.getFileDownloadFailedNotFoundCount());
        downloadReport.setMessage(src.getMessage());
        downloadReport.setDateAdded(src.getDateAdded());

        // A null detail collection gives an empty list rather than null, so callers can iterate
        // without a check.
        List<DownloadDetail> details = new ArrayList<>();
        if(src.getDownloadProgressDetails() != null) {
            for (DownloadProgressDetailBase detail : src.getDownloadProgressDetails()) {
                DownloadDetail downloadDetail = new DownloadDetail();
                downloadDetail.setParentId(detail.getParentId());
                downloadDetail.setStep(DownloadProgressDetailBase.StepEnum.valueOf(detail.getStep()));
                downloadDetail.setName(detail.getName());
                downloadDetail.setUrl(detail.getUrl());
                downloadDetail.setStatusMessage(detail.getStatusMessage());
                downloadDetail.setStatusCode(detail.getStatusCode());
                downloadDetail.setDateAdded(detail.getDateAdded());
                details.add(downloadDetail);
            }
        }
        downloadReport.setDetails(details);

        return downloadReport;
    }
    /**
     * Returns null for a null grade. toQuestionResponse and toTeacherClassSummary pass possibly
     * missing grade objects straight in, and this check is what keeps them from failing.
     */
    public static NameResponse toGradeResponse(Grade src) {
        if (src == null)
            return null;

        NameResponse dst = new NameResponse();
        dst.setId(src.getId());
        dst.setDateUpdated(src.getDateUpdated());
        dst.setName(src.getGradeName());

        return dst;
    }
    /**
     * Builds the session response. returnFullTeacherClass chooses which group and teacher class
     * converters are used. When isCalcCompletePercentage is true, the processing text is filled
     * from calcCompletePercentage, whose meaning depends on isInputDownLoadFile. Null src gives
     * null.
     */
    public static SessionResponse toSessionResponse(Session src, boolean returnFullTeacherClass, String userId, boolean isInputDownLoadFile, boolean isCalcCompletePercentage ) {
        if (src == null)
            return null;

        SessionResponse dst = new SessionResponse();
        dst.setDownloadFileSuccess(src.isDownloadFileSuccess());
        dst.setId(src.getId());
        dst.setDateUpdated(src.getDateUpdated());
        dst.setType(SessionResponse.SessionType.valueOf(src.getType()));
        dst.setTitle(src.getTitle());
        dst.setSessionCode(src.getSessionCode());
        dst.setDescription(src.getDescription());
        dst.setStatus(SessionResponse.SessionStatus.valueOf(src.getStatus()));
        dst.setDeckId(src.getDeckId());
        // A deck response is always attached. Without a deck, or with a zero content count, it
        // carries an empty content id list and no tags.
        DeckResponse deckResponse = new DeckResponse();
        List<String> contentIds = new ArrayList<>();
        Deck deckEntity = src.getDeckObj();
        if(deckEntity != null && deckEntity.getContentCount() > 0) {
            List<String> deckContentIds = new ArrayList<>();
            // Deduplicates deck content ids while keeping first-seen order. For example, contents
            // A, B, A give [A, B]. The same list feeds the response and the completion
            // calculation.
            for (DeckContent dc : deckEntity.getDeckContents()) {
                String id = dc.getContentId();
                if (!deckContentIds.contains(id)) {
                    deckContentIds.add(id);
                }
            }
            contentIds = deckContentIds;
            deckResponse.setDeckTags(deckEntity.getDeckTags());
        }
        deckResponse.setContentIds(contentIds);
        dst.setDeck(deckResponse);
        dst.setStudentGroupId(src.getStudentGroupId());
        dst.setSchoolId(src.getSchoolId());
        if (isCalcCompletePercentage) {
            // The computed double is stored as text through Double.toString, so 75.0 becomes
            // "75.0" and 0 becomes "0.0".
            dst.setProcessing(Double.valueOf(calcCompletePercentage(contentIds, src, userId, isInputDownLoadFile)).toString());
        }

        dst.setDateAdded(src.getDateAdded());
        dst.setOwnerId(src.getOwnerId());
        dst.setConvert(src.isConvert());
        dst.setConvertedSessionId(src.getConvertedSessionId());

        dst.setPrerequisiteSessionId(src.getPrerequisiteSessionId());
        // The prerequisite name is an empty string when no prerequisite session is loaded, not
        // null.
        dst.setPrerequisiteSessionName(src.getPrerequisiteSession() != null ? src.getPrerequisiteSession().getTitle() : "");

        List<String> studentIds = new ArrayList<>();
        // getSessionStudents() must be non-null. The ids are listed in collection order and
        // duplicates are not removed.
        for(SessionStudent sessionStudent : src.getSessionStudents()) {
            studentIds.add(sessionStudent.getStudentId());
        }
        dst.setStudentIds(studentIds);

        dst.setTeacherClassId(src.getTeacherClassId());
        dst.setClassGroupId(src.getClassGroupId());

        // When returnFullTeacherClass is true, the group uses toGroupResponse and the teacher
        // class uses toTeacherClassSummary. When it is false, the group uses toGroupSummary and
        // the teacher class uses toTeacherClassResponse.
        dst.setGroup(returnFullTeacherClass ? toGroupResponse(src.getGroupObj()) : toGroupSummary(src.getGroupObj()));
        dst.setTeacherClass(returnFullTeacherClass ? toTeacherClassSummary(src.getTeacherClassObj()) : toTeacherClassResponse(src.getTeacherClassObj()));
        dst.setClassGroup(toClassGroupResponse(src.getClassGroupObj()));
        dst.setCertificate(src.getCertificate());
        dst.setCompletePercentage(src.getCompletePercentage());
        dst.setGroupType(SessionResponse.SessionGroupType.valueOf(src.getGroupType()));

        dst.setAllowEditAfterSubmit(src.isAllowEditAfterSubmit());
        dst.setClientShowIsCorrect(src.isClientShowIsCorrect());
        dst.setSessionVisibility(SessionResponse.SessionVisibility.valueOf(src.getSessionVisibility()));
        dst.setClientShowResult(SessionResponse.ClientShowResult.valueOf(src.getClientShowResult()));
        // Feedback media paths are passed through prefixIfRelative with the resource base URL
        // before they are returned.
        dst.setCorrectImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), src.getCorrectImage()));
        dst.setCorrectAudio(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), src.getCorrectAudio()));
        dst.setInCorrectImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), src.getInCorrectImage()));
        dst.setInCorrectAudio(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), src.getInCorrectAudio()));

        dst.setOrientation(EnumType.EnumOrientation.valueOf(src.getOrientation()));
        dst.setDisplayUserIcon(src.isDisplayUserIcon());

        dst.setAllowClickMenuItems(src.isAllowClickMenuItems());
        dst.setStartDate(src.getStartDate());
        dst.setEndDate(src.getEndDate());

        dst.setStartType(src.getStartType());
        dst.setStartWeekDay(src.getStartWeekDay());
        dst.setStartAnnuallyMonth(src.getStartAnnuallyMonth());
        dst.setStartMonthlyDay(src.getStartMonthlyDay());
        dst.setClientTimeZoneOffset(src.getClientTimeZoneOffset());

        return dst;
    }
    /**
     * Builds a group response with live counts. Null entity gives null. Both student groups and
     * sessions must be non-null collections.
     */
    public static GroupResponse toGroupResponse(Group entity)  {
        if (entity == null)
            return null;

        GroupResponse g = new GroupResponse();
        g.setId(entity.getId());
        g.setDateUpdated(entity.getDateUpdated());
        int studentCount = 0;
        // Only links whose student object is loaded and active are counted. For example, three
        // links with one inactive student and one missing student object give a count of 1.
        for (StudentGroup studentGroup : entity.getStudentGroups()) {
            if (studentGroup.getStudentObj() != null && studentGroup.getStudentObj().isActiveFlag())
            {
                studentCount++;
            }
        }

        g.setStudentCount(studentCount);

        int sessionCount = 0;
        // Null sessions and inactive sessions are left out of the session count.
        for (SessionBase session : entity.getSessions()) {
            if (session != null && session.isActiveFlag()) {
                sessionCount++;
            }
        }

        g.setSessionCount(sessionCount);
        g.setTitle(entity.getTitle());
        g.setClassId(entity.getClassId());
        // The nested teacher class uses the detailed summary form, which includes the teacher's
        // name and the grade.
        g.setTeacherClass(toTeacherClassSummary(entity.getTeacherClassObj()));
        g.setTeacherId(entity.getTeacherId());
        g.setDateAdded(entity.getDateAdded());
        g.setDefault(entity.isDefault());
        return g;
    }
    /**
     * Converts a tag and, recursively, its active children. An inactive child is skipped together
     * with its whole subtree. The entity itself must be non-null.
     */
    public static TagResponse toTagResponse(Tag entity)
    {
        TagResponse item = new TagResponse();
        item.setId(entity.getId());
        item.setName(entity.getName());
        item.setDescription(entity.getDescription());
        item.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getImage()));
        item.setType(TagResponse.TagType.valueOf(entity.getType()));
        item.setSchoolId(entity.getSchoolId());
        item.setParentTagId(entity.getParentTagId());
        item.setDateUpdated(entity.getDateUpdated());

        // A null child collection gives an empty list, so every level of the result has a non-null
        // list.
        List<TagResponse> tags = new ArrayList<>();
        if(entity.getChildTags() != null) {
            Collection<Tag> children = entity.getChildTags();
            for (Tag t : children) {
                if(!t.isActiveFlag()){
                    continue;
                }
                tags.add(toTagResponse(t));
            }
        }
        item.setChildTags(tags);

        return item;
    }
    /**
     * Builds an answer detail from a stored answer and its question. A null src gives null. When
     * src is non-null, question must also be non-null because its answer, type and title are read.
     * The question type is used as given here, whereas toAnswerCorrectnessResponse converts the
     * int code through valueOf.
     */
    public static QuestionAnswer toAnswerDetailResponse(AnswerBase src, QuestionBase2 question){
        if (null == src) return null;

        QuestionAnswer q = new QuestionAnswer();
        q.setId(src.getId());
        q.setDateUpdated(src.getDateUpdated());
        q.setStudentId(src.getStudentId());
        q.setQuestionId(src.getQuestionId());
        q.setAnswerContent(src.getAnswerContent());
        q.setIsCorrect(Utils.getResponseCorrectStatus(question, src.isCorrect()));
        // The image URL is derived from the answer id alone, through Utils.getAnswerImageUrl.
        q.setImageUrl(Utils.getAnswerImageUrl(src.getId()));
        q.setCorrectAnswer(question.getAnswer());
        q.setQuestionType(question.getQuestionTypeId());
        q.setQuestionTitle(question.getTitle());
        return q;
    }
    /**
     * Converts a question tree to its composite form. Null gives null. Child questions are
     * converted recursively and inactive children are dropped with their subtrees. The child, core
     * standard, grade and topic collections must all be non-null.
     */
    public static CompositeQuestion toQuestionResponse(Question entity) {
        if(entity == null)
            return null;
        CompositeQuestion question = new CompositeQuestion();
        question.setId(entity.getId());
        question.setDateUpdated(entity.getDateUpdated());
        question.setCatelog(entity.getCatelog());
        question.setTitle(entity.getTitle());
        question.setBody(toDocumentUrl(entity.getQuestionTypeId(), entity.getBody()));
        question.setQuestionTypeId(EnumType.EnumQuestionType.valueOf(entity.getQuestionTypeId()));
        question.setSubjectId(entity.getSubjectId());
        question.setSubjectName(entity.getSubjectObj() == null ? null : entity.getSubjectObj().getSubjectName());
        question.setAnswer(entity.getAnswer());
        question.setDetail(entity.isDetail());
        question.setSchoolId(entity.getSchoolId());

        List<CompositeQuestion> questions = new ArrayList<CompositeQuestion>();
        for (Question childQuestion : entity.getChildQuestions()) {
            if (!childQuestion.isActiveFlag()) {
                continue;
            }
            questions.add(toQuestionResponse(childQuestion));
        }
        question.setChildQuestions(questions);
        question.setCustomAttribute(entity.getCustomAttribute());

        List<NamedResponse> coreStandards = new ArrayList<>();
        // Inactive core standard links are skipped. A link whose standard object is missing adds a
        // null entry, because toStandardResponse returns null.
        for (QuestionCoreStandard qc : entity.getQuestionCoreStandards()) {
            if (!qc.isActiveFlag())
                continue;
            coreStandards.add(toStandardResponse(qc.getCoreStandardObj()));
        }
        question.setCoreStandards(coreStandards);

        List<NameResponse> grades = new ArrayList<>();
        // Grade links are not filtered by the active flag. A missing grade object adds a null
        // entry through toGradeResponse.
        for (QuestionGrade g : entity.getQuestionGrades()) {
            Grade gradeEntity = g.getGradeObj();
            grades.add(toGradeResponse(gradeEntity));
        }
        question.setGrades(grades);

        List<TopicResponse> topics = new ArrayList<>();
        // Topic links are likewise unfiltered, and a missing topic becomes a null entry.
        for (QuestionTopic qt : entity.getQuestionTopics()) {
            topics.add(toTopicResponse(qt.getTopicObj()));
        }
        question.setTopics(topics);

        question.setSameLevelLink(entity.getSameLevelLink());
        question.setNextLevelLink(entity.getNextLevelLink());
        question.setOwnerId(entity.getOwnerId());
        question.setDifficulty(EnumType.EnumQuestionDifficulty.valueOf(entity.getDifficulty()));
        question.setVersion(entity.getVersion());
        // The stored sequence is narrowed with an int cast, so any fractional part is dropped.
        question.setSequence((int) entity.getSequence());
        question.setCanRecord(entity.isCanRecord());
        question.setAllowDownload(entity.isAllowDownload());
        question.setNoRightAnswerFlag(entity.isNoRightAnswerFlag());
        question.setOrientation(EnumType.EnumOrientation.valueOf(entity.getOrientation()));
        question.setPreventMode(entity.getPreventMode());
        question.setSkipMsg(entity.getSkipMsg());
        question.setSkipNoBtnLabel(entity.getSkipNoBtnLabel());
        question.setSkipYesBtnLabel(entity.getSkipYesBtnLabel());
        question.setMinTimeMsg(entity.getMinTimeMsg());
        question.setMinTime(entity.getMinTime());

        return question;
    }
    /**
     * Returns only identity and naming for a class group. The student and class counts are set to
     * 0 and the class id list is empty, whatever is stored.
     */
    public static ClassGroup2 toClassGroupResponse(ClassGroup classGroup) {
        if(classGroup == null){
            return null;
        }

        ClassGroup2 classGroup2 = new ClassGroup2();
        classGroup2.setId(classGroup.getId());
        classGroup2.setDateUpdated(classGroup.getDateUpdated());
        classGroup2.setStudentCount(0);
        classGroup2.setClassCount(0);
        classGroup2.setName(classGroup.getName());
        classGroup2.setTeacherId(classGroup.getTeacherId());
        classGroup2.setClassIds(new ArrayList());
        classGroup2.setDateAdded(classGroup.getDateAdded());

        return classGroup2;
    }
    /**
     * Maps a school row to its response. Null gives null. Home page data is prefixed only when it
     * is non-empty and the page type is "ZipWeb" in any letter case.
     */
    public static SchoolInfo toSchoolResponse(School school) {
        if (school == null)
            return null;

        SchoolInfo schoolInfo = new SchoolInfo();
        schoolInfo.setId(school.getId());
        schoolInfo.setDateUpdated(school.getDateUpdated());
        schoolInfo.setSchoolName(school.getSchoolName());
        schoolInfo.setLogo(school.getLogo());
        schoolInfo.setPublicAccountName(school.getPublicAccountName());
        schoolInfo.setPublicAccountPassword(school.getPublicAccountPassword());
        schoolInfo.setPublisherActFlag(school.isPublisherActFlag());
        String pageType = school.getHomePageType();
        String pageData = school.getHomePageData();
        String finalHomePageData = pageData;
        // The base URL and the data are joined directly with no separator. For example, type
        // "zipweb" with data "site/index.html" yields the base URL followed by "site/index.html".
        // Any other type keeps the data unchanged.
        if(!TextUtils.isEmpty(finalHomePageData) && "ZipWeb".equalsIgnoreCase(pageType)){
            finalHomePageData = Utils.getResourceBaseUrl() + finalHomePageData;
        }
        schoolInfo.setHomePageData(finalHomePageData);
        schoolInfo.setHomePageType(pageType);
        schoolInfo.setShowLogoWatermark(school.isShowLogoWatermark());
        schoolInfo.setShowUserIdWatermark(school.isShowUserIdWatermark());
        schoolInfo.setStudentEndSessionOrder(school.getStudentEndSessionOrder());
        
        return schoolInfo;
    }
    /**
     * Null-safe mapping of a core standard to id, date and name, used for the standards of each
     * question.
     */
    public static NamedResponse toStandardResponse(CoreStandard entity) {
        if (entity == null)
            return null;

        NamedResponse dst = new NamedResponse();
        dst.setId(entity.getId());
        dst.setDateUpdated(entity.getDateUpdated());
        dst.setName(entity.getName());

        return dst;
    }
    /**
     * Copies the progress of one student in one session. src must be non-null.
     */
    public static SessionUpload toSessionStudentResponse(SessionStudentBase src) {
        SessionUpload dst = new SessionUpload();
        dst.setSessionId(src.getSessionId());
        dst.setStudentId(src.getStudentId());
        dst.setCompletePercentage(src.getCompletePercentage());
        dst.setDateUpload(src.getDateUpload());
        return dst;
    }
    /**
     * Builds a list summary from a course book row. The distribute flag is always true, and the
     * counts come from the caller's tag id list and deck size, so bookTagIds must be non-null.
     */
    public static BookSummary toCourseBookSummary(CourseBookBase entity, List<String> bookTagIds, int deckListSize){
        BookSummary item = new BookSummary();
        item.setDownloadFileSuccess(entity.isDownloadFileSuccess());
        item.setId(entity.getId());
        item.setDateUpdated(entity.getDateUpdated());
        item.setTitle(entity.getTitle());
        item.setNo(entity.getNo());
        item.setSubTitle(entity.getSubTitle());
        item.setAuthor(entity.getAuthor());
        item.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getImage()));
        item.setColor(entity.getColor());
        item.setLogoMark(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getLogoMark()));
        item.setDescription(entity.getDescription());
        item.setOwnerId(entity.getOwnerId());
        item.setSchoolId(entity.getSchoolId());
        item.setSourceId(entity.getSourceId());
        item.setStatus(CourseBookResponse.CourseBookStatus.valueOf(entity.getStatus()));
        item.setBookTagIds(bookTagIds);
        item.setDistribute(true);
        item.setLessonCount(deckListSize);
        item.setTagsCount(bookTagIds.size());
        item.setClientShowResult(SessionResponse.ClientShowResult.valueOf(entity.getClientShowResult()));
        item.setAllowEditAfterSubmit(entity.isAllowEditAfterSubmit());

        item.setCorrectImage(entity.getCorrectImage());
        item.setCorrectAudio(entity.getCorrectAudio());
        item.setInCorrectImage(entity.getInCorrectImage());
        item.setInCorrectAudio(entity.getInCorrectAudio());

        // The half-downloaded flag is carried so that lists can show partial downloads.
        item.setDownloadHalf(entity.isDownloadHalf());

        return item;
    }
    public static DownloadProgressEntry toDownloadProgressInfo(DownloadProgressBase src) {
        DownloadProgressEntry entry = new DownloadProgressEntry();
        entry.setId(src.getId());
        entry.setTimeStamp(src.getTimeStamp());
        entry.setDataId(src.getDataId());
        entry.setDataType(DownloadProgressBase.DataTypeEnum.valueOf(src.getDataType()));
        entry.setStep(DownloadProgressDetailBase.StepEnum.valueOf(src.getStep()));
        entry.setProgress(src.getProgress());
        entry.setFileTotalCount(src.getFileTotalCount());
        entry.setFileDownloadedCount(src.getFileDownloadedCount());
        entry.setFileDownloadFailedCount(src.getFileDownloadFailedCount());
        entry.setFileDownloadFailedNotFoundCount(src.getFileDownloadFailedNotFoundCount());
        entry.setMessage(src.getMessage());
        entry.setDateAdded(src.getDateAdded());
        return entry;
    }
    /**
     * Keeps only deck-level fields and download flags. Deck contents are not included. entity must
     * be non-null and its orientation code must be valid for valueOf.
     */
    public static Deck2 toDeckResponse(Deck entity) {
        Deck2 l = new Deck2();
        l.setDeckTitle(entity.getDeckTitle());
        l.setDeckCode(entity.getDeckCode());
        l.setDeckDescription(entity.getDeckDescription());
        l.setContentCount(entity.getContentCount());
        l.setId(entity.getId());
        l.setDateUpdated(entity.getDateUpdated());
        l.setOrientation(EnumType.EnumOrientation.valueOf(entity.getOrientation()));
        l.setDownloadFileSuccess(entity.isDownloadFileSuccess());
        l.setDownloadSuccess(entity.isDownloadSuccess());

        return l;
    }
    /**
     * Builds a student response from the student and its linked user. Null entity gives null, but
     * a student without a user object throws NullPointerException. The password field receives the
     * stored hash, which toUsersBaseFromStudent writes back as the hash.
     */
    public static Student2 toStudentResponse(Student entity)  {
        if (entity == null)
            return null;

        UsersBase user = entity.getUserObj();
        Student2 student = new Student2();
        student.setUserId(entity.getUserId());
        student.setStudentId(entity.getId());
        student.setUserName(user.getUserName());
        student.setPassword(user.getPasswordHash());
        student.setFirstName(user.getFirstName());
        student.setLastName(user.getLastName());
        student.setMiddleName(user.getMiddleName());
        // The full name is "First Last". A missing part prints as the text "null", because
        // String.format prints null arguments that way.
        student.setFullName(String.format("%1$s %2$s", user.getFirstName(), user.getLastName()));
        String photoUrl = user.getPhoto();
        // A null or empty photo is replaced by the default relative path before
        // ResourceHelper.getPhotoUrl resolves it.
        if (photoUrl == null || photoUrl.equals(""))
            photoUrl = "images/student/default.jpg";

        student.setPhoto(ResourceHelper.getPhotoUrl(photoUrl));
        return student;
    }
    /**
     * Short form with only the id and name. toTeacherClassSummary is the detailed one.
     */
    public static TeacherClass2 toTeacherClassResponse(TeacherClass tc) {
        if(tc == null){
            return null;
        }

        TeacherClass2 teacherClass = new TeacherClass2();
        teacherClass.setId(tc.getId());
        teacherClass.setTeacherClassName(tc.getTeacherClassName());

        return teacherClass;
    }
    /**
     * Null-safe mapping of a topic to id, date and name. The local variable holds the output,
     * despite its name.
     */
    public static TopicResponse toTopicResponse(Topic topic) {
        if (topic == null)
            return null;

        TopicResponse src = new TopicResponse();
        src.setId(topic.getId());
        src.setDateUpdated(topic.getDateUpdated());
        src.setTopicName(topic.getTopicName());

        return src;
    }
    /**
     * Documentation bodies are URL-encoded in full and appended to the base URL. For example, "my
     * file.pdf" becomes the base URL followed by "my+file.pdf", and any '/' in the body becomes
     * "%2F". Web page bodies are prefixed only when they start with "/resources/". Every other
     * type is returned unchanged.
     */
    public static String toDocumentUrl(int questionType, String body) {
        if (questionType == EnumType.EnumQuestionType.Documentation.value) {
            body = Utils.getResourceBaseUrl() + URLEncoder.encode(body);
        } else if (questionType == EnumType.EnumQuestionType.WebPage.value && body.startsWith("/resources/"))
            body = Utils.getResourceBaseUrl() + body;

        return body;
    }
    /**
     * Builds the join row linking a course book to a tag, with current dates and the fixed audit
     * ids.
     */
    public static CourseBookTagBase newCourseBookTag(String courseBookId, String tagId){
        CourseBookTagBase cb = new CourseBookTagBase();
        cb.setCourseBookId(courseBookId);
        cb.setTagId(tagId);

        cb.setDateUpdated(new Date());
        cb.setDateAdded(new Date());
        cb.setAddedBy("00000000-0000-0000-0000-000000000000");
        cb.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return cb;
    }
    /**
     * Builds a user row from student data. The student's password field is stored directly as the
     * hash with no hashing here. Lower-casing the user name throws NullPointerException when it is
     * null.
     */
    public static UsersBase toUsersBaseFromStudent(Student2 studentInfo, String schoolId) {
        UsersBase user = new UsersBase();
        user.setId(studentInfo.getUserId());
        user.setFirstName(studentInfo.getFirstName());
        user.setLastName(studentInfo.getLastName());
        user.setMiddleName(studentInfo.getMiddleName());
        user.setPhoto(studentInfo.getPhoto());
        user.setSchoolId(schoolId);
        user.setPasswordHash(studentInfo.getPassword());
        user.setUserName(studentInfo.getUserName().toLowerCase());

        user.setActiveFlag(true);
        user.setEmail(studentInfo.getEmail());
        user.setEmailConfirmed(studentInfo.isEmailConfirmed()?1:0);
        user.setDateUpdated(new Date());
        user.setDateAdded(new Date());
        user.setAddedBy("00000000-0000-0000-0000-000000000000");
        user.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return user;
    }
    /**
     * Returns a bundle holding only the culture and an empty item list for the caller to fill. The
     * name and value of the row are not copied in.
     */
    public static LocalizationBundle toCultureSet(CultureBase src) {
        LocalizationBundle set = new LocalizationBundle();
        set.setCulture(src.getCulture());
        set.setItems(new ArrayList<LocalizationEntry>());
        return set;
    }
    /**
     * Minimal group form with the id and the short teacher class only. It carries no counts and no
     * title.
     */
    public static GroupResponse toGroupSummary(Group entity)  {
        if (null == entity) {
            return null;
        } else {
            GroupResponse response = new GroupResponse();
            response.setId(entity.getId());
            response.setTeacherClass(toTeacherClassResponse(entity.getTeacherClassObj()));
            return response;
        }
    }
    /**
     * Same as toAnswerDetailResponse, but takes a full Question: its int type code is converted
     * with valueOf, and correctness comes from Utils.getCorrectStatus. question must be non-null
     * when src is non-null.
     */
    public static QuestionAnswer toAnswerCorrectnessResponse(AnswerBase src, Question question){
        if (null == src) return null;

        QuestionAnswer q = new QuestionAnswer();
        q.setId(src.getId());
        q.setDateUpdated(src.getDateUpdated());
        q.setStudentId(src.getStudentId());
        q.setQuestionId(src.getQuestionId());
        q.setAnswerContent(src.getAnswerContent());
        q.setIsCorrect(Utils.getCorrectStatus(question, src.isCorrect()));
        q.setImageUrl(Utils.getAnswerImageUrl(src.getId()));
        q.setCorrectAnswer(question.getAnswer());
        q.setQuestionType(EnumType.EnumQuestionType.valueOf(question.getQuestionTypeId()));
        q.setQuestionTitle(question.getTitle());
        return q;
    }
    /**
     * Builds a list summary straight from a loaded course book, keeping the stored distribute flag
     * and the stored counts instead of taking them from the caller.
     */
    public static BookSummary toCourseBookListItem(CourseBook entity)
    {
        BookSummary item = new BookSummary();
        item.setDownloadFileSuccess(entity.isDownloadFileSuccess());

        item.setId(entity.getId());
        item.setDateUpdated(entity.getDateUpdated());
        item.setTitle(entity.getTitle());
        item.setNo(entity.getNo());
        item.setSubTitle(entity.getSubTitle());
        item.setAuthor(entity.getAuthor());
        item.setImage(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getImage()));
        item.setColor(entity.getColor());
        item.setLogoMark(SessionResponse.prefixIfRelative(Utils.getResourceBaseUrl(), entity.getLogoMark()));
        item.setDescription(entity.getDescription());
        item.setOwnerId(entity.getOwnerId());
        item.setSchoolId(entity.getSchoolId());
        item.setSourceId(entity.getSourceId());
        item.setStatus(CourseBookResponse.CourseBookStatus.valueOf(entity.getStatus()));
        item.setBookTagIds(entity.getBookTagIds());
        item.setDistribute(entity.IsDistribute());
        item.setLessonCount(entity.getLessonCount());
        item.setTagsCount(entity.getTagCount());
        item.setClientShowResult(SessionResponse.ClientShowResult.valueOf(entity.getClientShowResult()));
        item.setAllowEditAfterSubmit(entity.isAllowEditAfterSubmit());
        item.setCorrectImage(entity.getCorrectImage());
        item.setCorrectAudio(entity.getCorrectAudio());
        item.setInCorrectImage(entity.getInCorrectImage());
        item.setInCorrectAudio(entity.getInCorrectAudio());
        item.setDownloadHalf(entity.isDownloadHalf());
        return item;
    }
    /**
     * Detailed teacher class form. The teacher name is "First Last" when both the teacher and its
     * user are loaded, and otherwise an empty string. The grade goes through the null-safe
     * toGradeResponse.
     */
    public static TeacherClass2 toTeacherClassSummary(TeacherClass tc) {
        if(tc == null){
            return null;
        }

        TeacherClass2 teacherClass = new TeacherClass2();
        Teacher teacher = tc.getTeacherObj();
        UsersBase user = teacher == null ? null : teacher.getUserObj();
        teacherClass.setId(tc.getId());
        teacherClass.setDateUpdated(tc.getDateUpdated());
        teacherClass.setTeacherName(
                user == null ? "" : String.format("%1$s %2$s", user.getFirstName(), user.getLastName()));
        teacherClass.setTeacherClassName(tc.getTeacherClassName());
        teacherClass.setSchoolId(tc.getSchoolId());
        teacherClass.setGrade(toGradeResponse(tc.getGradeObj()));
        teacherClass.setStartDate(tc.getStartDate());
        teacherClass.setEndDate(tc.getEndDate());
        teacherClass.setTeacherId(tc.getTeacherId());
        return teacherClass;
    }

    /**
     * Builds the join row linking a course book to a teacher, with current dates and the fixed
     * audit ids.
     */
    public static CourseBookTeacherBase newCourseBookTeacher(String courseBookId, String teacherId){
        CourseBookTeacherBase cb = new CourseBookTeacherBase();
        cb.setCourseBookId(courseBookId);
        cb.setTeacherId(teacherId);
        cb.setDateUpdated(new Date());
        cb.setDateAdded(new Date());
        cb.setAddedBy("00000000-0000-0000-0000-000000000000");
        cb.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return cb;
    }
    /**
     * Builds the join row placing one content in a deck. Its order within the deck is not set
     * here.
     */
    public static DeckContentBase newDeckContent(String deckId, String contentId) {
        DeckContentBase dc = new DeckContentBase();
        dc.setDeckId(deckId);
        dc.setContentId(contentId);
        dc.setDateUpdated(new Date());
        dc.setDateAdded(new Date());
        dc.setAddedBy("00000000-0000-0000-0000-000000000000");
        dc.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return dc;
    }
    /**
     * Only the two keys are set. No dates, audit ids or active flag are filled, unlike most
     * factories above.
     */
    public static QuestionGradeBase newQuestionGrade(String questionId, String gradeId) {
        QuestionGradeBase qg = new QuestionGradeBase();
        qg.setGradeId(gradeId);
        qg.setQuestionId(questionId);
        return qg;
    }
    /**
     * Key-only join row between a question and a topic, with no dates or audit ids.
     */
    public static QuestionTopicBase newQuestionTopic(String questionId, String topicId) {
        QuestionTopicBase qt = new QuestionTopicBase();
        qt.setQuestionId(questionId);
        qt.setTopicId(topicId);
        return qt;
    }
    /**
     * Role with only the given id and name.
     */
    public static Role newRole(String id, String name) {
        Role role = new Role();
        role.setId(id);
        role.setName(name);
        return role;
    }
    /**
     * Builds the row that adds one content to a session, with current dates and the fixed audit
     * ids.
     */
    public static SessionContentBase newSessionContent(String sessionId, String contentId) {
        SessionContentBase s = new SessionContentBase();
        s.setSessionId(sessionId);
        s.setContentId(contentId);
        s.setDateUpdated(new Date());
        s.setDateAdded(new Date());
        s.setAddedBy("00000000-0000-0000-0000-000000000000");
        s.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return s;
    }
    /**
     * Builds the row that enrolls a student in a session. Completion fields are left at their
     * defaults.
     */
    public static SessionStudentBase newSessionStudent(String sessionId, String studentId) {
        SessionStudentBase s = new SessionStudentBase();
        s.setSessionId(sessionId);
        s.setStudentId(studentId);
        s.setDateUpdated(new Date());
        s.setDateAdded(new Date());
        s.setAddedBy("00000000-0000-0000-0000-000000000000");
        s.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return s;
    }
    /**
     * Key-only link between a user and a role, with no dates or audit ids.
     */
    public static UserRoleBase newUserRole(String userId, String roleId) {
        UserRoleBase ur = new UserRoleBase();
        ur.setUserId(userId);
        ur.setRoleId(roleId);
        return ur;
    }
}
