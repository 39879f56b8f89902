/*
 * Reads, counts and deletes locally stored sessions through ORMLite DAOs for Session and
 * SessionBase, which come from a shared database helper, and turns the rows into response objects
 * for callers. The result queries collect a session's gradable questions (top-level questions and
 * their children), sort them, then join them with the latest stored answers to build either one
 * row per student or statistics per question. The lookup and count methods filter sessions by
 * status, type, owner, course book and student membership. Most result paths return nothing once a
 * session is outside its start/end period. Deletion runs a cascade across many related DAOs,
 * clearing answer files and dependent records before the session base row itself.
 */
package app.database.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.Deck;
import com.vallevel.standard.service.database.bean.DeckContent;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.SessionResponse.SessionGroupType;
import com.vallevel.standard.service.database.contract.SessionResponse.SessionStatus;
import com.vallevel.standard.service.database.contract.SessionResponse.SessionType;
import com.vallevel.standard.service.database.contract.SessionResponse.SessionVisibility;
import com.vallevel.standard.service.database.contract.KeyValuePair;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.QuestionBase2;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.AnsweredQuestion;
import com.vallevel.standard.service.database.contract.StudentAnswers;
import com.vallevel.standard.service.database.contract.SelectableOption;
import com.vallevel.standard.service.database.contract.Answer2;
import com.vallevel.standard.service.database.contract.Student2;
import com.vallevel.standard.service.database.contract.UserProfile2;
import com.vallevel.standard.service.database.contract.ContentResult;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.ProgressOption;
import com.vallevel.standard.service.database.contract.ChoiceOption;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SessionRepository {

    /**
     * Kept so the helper DAOs (SessionStudentDao, DownloadProgressDao, UserDao and others) can be
     * built on demand inside each method instead of being held as fields.
     */
    private Context context;
    private AppDatabaseHelper databaseHelper;
    /**
     * Used where a method needs a session's linked data (contents, students, deck, history); flat
     * queries, counts, updates and deletes go through the SessionBase DAO below.
     */
    private Dao<Session, Integer> sessionDao;
    private Dao<SessionBase, Integer> sessionBaseDao;

    /**
     * If the helper throws while creating either DAO, the exception is only printed and the DAO
     * fields that were not yet assigned stay null for the life of this object.
     */
    public SessionRepository(Context context) {
        this.context = context;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            sessionDao = databaseHelper.getDao(Session.class);
            sessionBaseDao = databaseHelper.getDao(SessionBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as a replace: any existing row with the same Id is deleted first, then the bean is
     * inserted. A failed delete is logged and the insert is still attempted. The result is true
     * only when create reports at least one row, e.g. an existing row X gives a delete count of 1,
     * then create returns 1 and the method returns true.
     */
    public boolean saveSessionBase(SessionBase sessionBase) {
        // Clear old base records
        try {
            DeleteBuilder<SessionBase, Integer> deleteBuilder = sessionBaseDao.deleteBuilder();
            deleteBuilder.where().eq("Id", sessionBase.getId());
            // The number of deleted rows is logged under the "delete" tag, so 0 shows a first-time
            // save and 1 a replacement.
            Log.d("delete", "SessionBase_" + deleteBuilder.delete());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean success = false;
        try {
            success = sessionBaseDao.create(sessionBase) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return success;
    }

    // ===================== Result related queries =====================

    public List<StudentAnswers> getSessionResults(String sessionId) {
        // Builds one StudentAnswers per student who has not completed the session, each holding
        // one Answer2 per gradable question in the sorted question order. Students are collected
        // only while the session is within its period; otherwise the student list stays empty and
        // the later loops add nothing to it. Any exception is printed and whatever was built so
        // far is returned.
        List<StudentAnswers> results = new ArrayList<>();
        try {
            List<Answer2> questionResults = new ArrayList<>();
            Session sessionObj = getSessionById(sessionId);

            // Rows are seeded only from the students that GetStudentsOfUncompleted returns, so
            // students who already completed the session get no row here.
            if (sessionObj != null && Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate())) {
                List<Student> uncompleteStudents = sessionObj.GetStudentsOfUncompleted();
                if (uncompleteStudents != null) {
                    for (Student studentObj : uncompleteStudents) {
                        StudentAnswers itemResult = new StudentAnswers();
                        itemResult.setStudent(DtoConverter.toStudentResponse(studentObj));
                        itemResult.setAnswers(new ArrayList<>());
                        results.add(itemResult);
                    }
                }
            }

            // Each content contributes a row for itself plus one per child question;
            // createQuestionRow returns null for question types that take no answer, and those are
            // dropped.
            Collection<SessionContent> sessionContents = sessionObj.getSessionContents();
            if (sessionContents != null) {
                for (SessionContent sessionContent : sessionContents) {
                    Question contentObj = sessionContent.getContentObj();
                    if (contentObj != null) {
                        Collection<Question> questionChilds = contentObj.getChildQuestions();

                        // question
                        Answer2 questionResult = createQuestionRow(contentObj);
                        if (questionResult != null) questionResults.add(questionResult);

                        // question - sub
                        if (questionChilds != null && questionChilds.size() > 0) {
                            for (Question child : questionChilds) {
                                questionResult = createQuestionRow(child);
                                if (questionResult != null) questionResults.add(questionResult);
                            }
                        }
                    }
                }
            }
            // Sorted once here so that every student's answer list, built in the loop below,
            // follows the same question order.
            Collections.sort(questionResults, new ContractScoreComparator(this));

            // Latest version answers only
            List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, null);

            for (Answer2 questionResult : questionResults) {
                // The question is looked up again by the row's content id. Rows whose question the
                // session cannot resolve are skipped for every student.
                Question questionObj = sessionObj.GetContent(questionResult.getContentId());
                if (questionObj == null) continue;

                int questionType = questionObj.getQuestionTypeId();
                List<ChoiceOption> questionChoices = null;
                List<String> blanks = null;
                // Choices or blanks are parsed from the question body once per question and reused
                // for every student below. For other types both stay null and are not read.
                if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value) {
                    questionChoices = Utils.getChoiceOptions(questionObj.getBody());
                } else if (questionType == EnumQuestionType.FillBlank.value) {
                    blanks = Utils.getFillBlankAnswers(questionObj.getBody());
                }

                // Student answers per question
                List<AnswerBase> studentAnswers = questionObj.GetAnswers(sessionAnswers, sessionId);
                // A null answer list becomes empty, so the student loop still runs and adds a row
                // for each student with no answer attached.
                if (studentAnswers == null) studentAnswers = new ArrayList<>();

                for (StudentAnswers itemResult : results) {
                    Student2 studentObj = itemResult.getStudent();
                    // Each student's row starts from a clone of the question's template row, and
                    // the student-specific fields are filled in on that clone.
                    Answer2 answerResult = questionResult.clone();
                    AnswerBase studentAnswer = null;

                    // Find student answer
                    for (AnswerBase answerObj : studentAnswers) {
                        if (studentObj.getStudentId().equalsIgnoreCase(answerObj.getStudentId())) {
                            studentAnswer = answerObj;
                            // Correctness comes from Utils.getAnswerResult, which receives the
                            // question type, the stored correctness and the question's
                            // no-right-answer flag.
                            answerResult.setCorrect(Utils.getAnswerResult(EnumQuestionType.valueOf(questionType), answerObj.isCorrect(), answerResult.isNoRightAnswerFlag()));
                            break;
                        }
                    }

                    // Assemble answers
                    if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value) {
                        // One SelectableOption is added per parsed choice. A choice counts as
                        // selected when the stored answer text contains the option as a substring,
                        // e.g. content "AC" marks options "A" and "C" as selected and "B" as not
                        // selected.
                        for (ChoiceOption choiceObj : questionChoices) {
                            SelectableOption choiceResult = new SelectableOption();
                            choiceResult.setOption(choiceObj.getOption());
                            choiceResult.setText(choiceObj.getText());
                            choiceResult.setIsCorrect(choiceObj.isCorrect());
                            choiceResult.setSelected(studentAnswer != null ? studentAnswer.getAnswerContent().contains(choiceObj.getOption()) : false);
                            answerResult.getOptions().add(choiceResult);
                        }
                    } else if (questionType == EnumQuestionType.FillBlank.value) {
                        // Set only when the student answered: a relative content URL built from
                        // the question id, session id and student id, e.g. question q1, session s1
                        // and student u1 give
                        // "/content/html/q1?sessionId=s1&userId=u1&source=result". Otherwise it is
                        // an empty string.
                        answerResult.setFillBlank(studentAnswer != null ? String.format("/content/html/%1$s?sessionId=%2$s&userId=%3$s&source=result", questionObj.getId(), sessionId, studentObj.getStudentId()) : "");
                        if (studentAnswer != null) {
                            // The answer holds one pipe-separated entry per blank. The limit of -1
                            // keeps trailing empty entries so positions stay aligned with the
                            // blanks. For example, blanks ["cat","dog"] and content "Cat|" split
                            // into ["Cat",""] and score 1, because the comparison ignores case.
                            String[] correctAnswers = studentAnswer.getAnswerContent().split("\\|", -1);
                            int score = 0;
                            for (int i = 0; i < blanks.size(); i++) {
                                if (blanks.get(i).equalsIgnoreCase(correctAnswers[i])) {
                                    score++;
                                }
                            }
                            answerResult.setCorrectAnswerNum(score);
                        }
                    } else if (questionType == EnumQuestionType.OpenEnded.value) {
                        // Open-ended rows carry the raw answer text, or an empty string when the
                        // student did not answer.
                        answerResult.setOpenEnded(studentAnswer != null ? studentAnswer.getAnswerContent() : "");
                    } else if (questionType == EnumQuestionType.PaintIn.value || questionType == EnumQuestionType.PaintOut.value) {
                        // Paint rows carry an image URL derived from the answer id by
                        // Utils.getPaintAnswerUrl, or an empty string when there is no answer.
                        answerResult.setDrawImage(
                                studentAnswer != null
                                        ? Utils.getPaintAnswerUrl(studentAnswer.getId())
                                        : ""
                        );
                    }

                    // Appended in question order, so a student's answers list lines up with the
                    // sorted questionResults.
                    itemResult.getAnswers().add(answerResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Produces one ContentResult per reportable question, with option breakdowns and completion
     * rates. Students come from the session and answers from the latest answer list. An empty list
     * is returned when the session is outside its period or when any step throws, in which case
     * the exception is printed.
     */
    public List<ContentResult> getSessionQuestionStats(String sessionId) {
        List<ContentResult> contentResults = new ArrayList<>();
        try {
            Session sessionObj = getSessionById(sessionId);

            // Expired
            if (!Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate())) {
                // An empty list is returned here rather than null, so callers can iterate the
                // result directly.
                return contentResults;
            }

            // Denominator for the completion percentages below. Each division checks for zero
            // first and reports 0 instead.
            int studentCount = sessionObj.GetStudentCount();
            Collection<SessionContent> sessionContents = sessionObj.getSessionContents();
            if (sessionContents != null) {
                for (SessionContent sessionContent : sessionContents) {
                    Question contentObj = sessionContent.getContentObj();
                    if (contentObj != null) {
                        Collection<Question> questionChilds = contentObj.getChildQuestions();
                        // question
                        ContentResult contentResult = createQuestionItem(contentObj);
                        if (contentResult != null) contentResults.add(contentResult);

                        // question - sub
                        if (questionChilds != null && questionChilds.size() > 0) {
                            for (Question child : questionChilds) {
                                contentResult = createQuestionItem(child);
                                if (contentResult != null) contentResults.add(contentResult);
                            }
                        }
                    }
                }
            }
            // Sorted before the statistics are filled in, so the options lists are added to items
            // that are already in their final order.
            Collections.sort(contentResults, new ContractValueComparator(this));
            List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, null);
            for (ContentResult contentResult : contentResults) {
                Question questionObj = sessionObj.GetContent(contentResult.getContentId());
                if (questionObj == null) continue;
                List<AnswerBase> studentAnswers = questionObj.GetAnswers(sessionAnswers, sessionId);
                if (studentAnswers == null) studentAnswers = new ArrayList<>();
                // The number of stored answers to this question; it later becomes the numerator of
                // the overall completion rate.
                int answers = studentAnswers.size();
                int questionType = questionObj.getQuestionTypeId();

                if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value) {
                    // The options are first added with their text and correctness only; counts and
                    // percentages are filled in by the next loop.
                    List<ChoiceOption> questionChoices = Utils.getChoiceOptions(questionObj.getBody());
                    // Choices' stats
                    for (ChoiceOption questionChoice : questionChoices) {
                        ProgressOption studentResult = new ProgressOption();
                        studentResult.setOption(questionChoice.getOption());
                        studentResult.setText(questionChoice.getText());
                        studentResult.setIsCorrect(questionChoice.isCorrect());
                        contentResult.getOptions().add(studentResult);
                    }
                    // Set completion rate by student
                    for (ProgressOption chartItem : contentResult.getOptions()) {
                        List<AnswerBase> userAnswers = new ArrayList<>();
                        List<String> userNames = new ArrayList<>();
                        for (AnswerBase studentAnswer : studentAnswers) {
                            // Answers from students who cannot be resolved in the session are left
                            // out of both the count and the name list.
                            Student student = sessionObj.GetStudentById(studentAnswer.getStudentId());
                            if (student != null && studentAnswer.getAnswerContent().contains(chartItem.getOption())) {
                                userAnswers.add(studentAnswer);
                                userNames.add(student.getUserObj().getFullName());
                            }
                        }
                        ((ProgressOption) chartItem).setUserNames(userNames);
                        int numCount = userAnswers.size();
                        double proportion = studentCount == 0 ? 0 : (double) numCount / studentCount;
                        // Rounds to four decimals by formatting and parsing back. Locale.US forces
                        // a '.' decimal separator, which Double.parseDouble needs. For example,
                        // 1/3 becomes "0.3333" and then 0.3333.
                        chartItem.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", proportion)));
                        chartItem.setProgress(String.format("%1$s/%2$s", numCount, studentCount));
                    }
                } else if (questionType == EnumQuestionType.FillBlank.value) {
                    // fill-in-blank: answers counted by number of correct blanks
                    List<String> questionBlanks = Utils.getFillBlankAnswers(questionObj.getBody());
                    // Buckets are keyed from 0 to the blank count inclusive, so an answer with no
                    // blanks right and one with all blanks right both have a slot. For example, 3
                    // blanks give keys 0, 1, 2 and 3, each starting at 0.
                    Map<Integer, Integer> blanksDic = new HashMap<Integer, Integer>();
                    for (int i = 0; i <= questionBlanks.size(); i++) {
                        blanksDic.put(i, 0);
                    }
                    for (AnswerBase studentAnswer : studentAnswers) {
                        // Same pipe split as in the per-student results: limit -1 keeps empty
                        // entries so index i lines up with blank i.
                        String[] rightAnswers = studentAnswer.getAnswerContent().split("\\|", -1);
                        int rightNum = 0;
                        for (int i = 0; i < questionBlanks.size(); i++) {
                            if (questionBlanks.get(i).equalsIgnoreCase(rightAnswers[i])) {
                                rightNum++;
                            }
                        }
                        // Adds one to the bucket for this answer's number of correct blanks.
                        blanksDic.put(rightNum, blanksDic.get(rightNum) + 1);
                        Student studentObj = sessionObj.GetStudentById(studentAnswer.getStudentId());
                        if (studentObj != null) {
                            KeyValuePair userResult = new KeyValuePair();
                            userResult.setKey(studentObj.getUserObj().getFullName());
                            // Each named student gets a link to the filled-in content page for
                            // this question and session, keyed by the student's full name.
                            userResult.setValue(String.format("/content/html/%1$s?sessionId=%2$s&userId=%3$s&source=result", questionObj.getId(), sessionId, studentObj.getId()));
                            contentResult.getFillBlanks().add(userResult);
                        }
                    }
                    int numCount;
                    double proportion;
                    // One chart item per bucket: option is the number of correct blanks, text is
                    // how many answers fell in the bucket, progress is "correct/blanks", and the
                    // percentage is taken over answers rather than students. For example, 4
                    // answers to a 3-blank question with one of them in bucket 2 give option "2",
                    // text "1", progress "2/3" and 0.25.
                    for (int rightNum : blanksDic.keySet()) {
                        numCount = blanksDic.get(rightNum);
                        ProgressOption chartItem = new ProgressOption();
                        chartItem.setOption(String.valueOf(rightNum));
                        chartItem.setText(String.valueOf(numCount));
                        chartItem.setProgress(String.format("%1$s/%2$s", rightNum, questionBlanks.size()));
                        proportion = studentAnswers.size() == 0 ? 0 : (double) numCount / studentAnswers.size();
                        chartItem.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", proportion)));
                        contentResult.getOptions().add(chartItem);
                    }
                } else if (questionType == EnumQuestionType.OpenEnded.value) {
                    // open-ended question
                    for (AnswerBase studentAnswer : studentAnswers) {
                        // Pairs each answering student's full name with the raw text, skipping
                        // answers whose student the session cannot resolve.
                        Student studentObj = sessionObj.GetStudentById(studentAnswer.getStudentId());
                        if (studentObj != null) {
                            KeyValuePair userResult = new KeyValuePair();
                            userResult.setKey(studentObj.getUserObj().getFullName());
                            userResult.setValue(studentAnswer.getAnswerContent());
                            contentResult.getOpenEndeds().add(userResult);
                        }
                    }
                } else if (questionType == EnumQuestionType.PaintIn.value || questionType == EnumQuestionType.PaintOut.value) {
                    // Inside/Outside the painting question
                    for (AnswerBase answerObj : studentAnswers) {
                        // Pairs each answering student's full name with the URL of their drawing,
                        // derived from the answer id.
                        Student studentObj = sessionObj.GetStudentById(answerObj.getStudentId());
                        if (studentObj != null) {
                            KeyValuePair userResult = new KeyValuePair();
                            userResult.setKey(studentObj.getUserObj().getFullName());
                            userResult.setValue(Utils.getPaintAnswerUrl(answerObj.getId()));
                            contentResult.getDrawImages().add(userResult);
                        }
                    }
                }

                // Answerable question types only
                if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value
                        || questionType == EnumQuestionType.FillBlank.value || questionType == EnumQuestionType.PaintIn.value
                        || questionType == EnumQuestionType.PaintOut.value || questionType == EnumQuestionType.OpenEnded.value) {
                    // Set completion rate
                    double proportion = studentCount == 0 ? 0 : (double) answers / studentCount;
                    // Overall completion is the number of answers over the number of students,
                    // e.g. 12 answers from 30 students give 0.4 and "12/30". Recordable EBook
                    // items pass the type filter in createQuestionItem but not this one, so they
                    // keep whatever percentage and progress ContentResult starts with.
                    contentResult.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", proportion)));
                    contentResult.setProgress(String.format("%1$s/%2$s", answers, studentCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentResults;
    }

    /**
     * Returns an empty statistics item for the six answerable types, and also for EBook content
     * that allows recording; any other type gives null, which callers drop. Every list is
     * initialised to empty so the statistics loop can add to it without null checks.
     */
    private ContentResult createQuestionItem(Question questionObj) {
        int questionType = questionObj.getQuestionTypeId();
        if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value || questionType == EnumQuestionType.FillBlank.value || questionType == EnumQuestionType.PaintIn.value || questionType == EnumQuestionType.PaintOut.value || questionType == EnumQuestionType.OpenEnded.value || (questionType == EnumQuestionType.EBook.value && questionObj.isCanRecord())) {
            ContentResult questionItem = new ContentResult();
            questionItem.setContentId(questionObj.getId());
            questionItem.setContentTitle(questionObj.getTitle());
            questionItem.setContentType(EnumQuestionType.valueOf(questionType));
            questionItem.setNoRightAnswerFlag(questionObj.isNoRightAnswerFlag());
            // The question's own sequence is zero-padded to six digits. A child gets its parent's
            // sequence and a dot in front, so the parsed double sorts children just after their
            // parent. For example, parent 3 and child 12 give "3.000012", or 3.000012, while a
            // top-level 3 gives "000003", or 3.0.
            String sequence = String.format("%06d", questionObj.getSequence());
            if (questionObj.getParentQuestionObj() != null) {
                sequence = String.valueOf(questionObj.getParentQuestionObj().getSequence()) + "." + sequence;
            }
            questionItem.setSequence(Double.parseDouble(sequence));
            questionItem.setOpenEndeds(new ArrayList<>());
            questionItem.setDrawImages(new ArrayList<>());
            questionItem.setFillBlanks(new ArrayList<>());
            questionItem.setRecordings(new ArrayList<>());
            questionItem.setOptions(new ArrayList<>());
            return questionItem;
        }
        return null;
    }

    /**
     * Same type filter and sequence rule as createQuestionItem but without the EBook case, and
     * only the options list is initialised, because the per-student rows only add options.
     */
    private Answer2 createQuestionRow(Question questionObj) {
        int questionType = questionObj.getQuestionTypeId();
        if (questionType == EnumQuestionType.SingleChoice.value || questionType == EnumQuestionType.MultipleChoice.value || questionType == EnumQuestionType.FillBlank.value || questionType == EnumQuestionType.PaintIn.value || questionType == EnumQuestionType.PaintOut.value || questionType == EnumQuestionType.OpenEnded.value) {
            Answer2 resultRow = new Answer2();
            resultRow.setContentId(questionObj.getId());
            resultRow.setContentTitle(questionObj.getTitle());
            resultRow.setContentType(EnumQuestionType.valueOf(questionType));
            resultRow.setNoRightAnswerFlag(questionObj.isNoRightAnswerFlag());
            String sequence = String.format("%06d", questionObj.getSequence());
            if (questionObj.getParentQuestionObj() != null) {
                sequence = String.valueOf(questionObj.getParentQuestionObj().getSequence()) + "." + sequence;
            }
            resultRow.setSequence(Double.parseDouble(sequence));
            resultRow.setOptions(new ArrayList<>());
            return resultRow;
        }
        return null;
    }

    /**
     * Returns the session's questions in paper order, each marked read when the user has history
     * for it and carrying the user's latest answer on the question and on its children. Returns
     * null when the session does not exist. This method does not check the session's period.
     */
    public List<AnsweredQuestion> getSessionContentTree(String sessionId, String userId, String role) {
        // getSessionById lowercases on its own, but the normalised value also feeds the exact
        // equals check against history rows and the answer query below.
        sessionId = sessionId != null ? sessionId.toLowerCase() : sessionId;
        Session sessionObj = getSessionById(sessionId);
        if (sessionObj != null) {
            // An empty role or "Student" keeps the given userId. Any other role replaces it with
            // "", so history matching and the per-user answer lookup below use the empty id.
            if (TextUtils.isEmpty(role) || "Student".equalsIgnoreCase(role)) {
            } else {
                userId = "";
            }

            // Get question paper
            List<Question> sessionContents = new ArrayList<>();
            // When the session has a deck, the deck's contents, sorted by
            // DeckContentSequenceOrderComparator, define the paper. Otherwise the session's own
            // contents sorted by SessionContentDateOrderComparator are used. In both cases,
            // entries with no linked question are skipped.
            Deck deckObj = sessionObj.getDeckObj();
            if (deckObj != null) {
                // from question paper templates
                List<DeckContent> deckContents = new ArrayList<>();
                deckContents.addAll(deckObj.getDeckContents());
                Collections.sort(deckContents, new DeckContentSequenceOrderComparator(this));
                for (int i = 0; i < deckContents.size(); i++) {
                    Question questionObj = deckContents.get(i).getContentObj();
                    if (deckContents.get(i).getContentObj() != null) sessionContents.add(questionObj);
                }

            } else {
                // from the session's own contents
                List<SessionContent> contents = new ArrayList<>();
                contents.addAll(sessionObj.getSessionContents());
                Collections.sort(contents, new SessionContentDateOrderComparator(this));
                for (int i = 0; i < contents.size(); i++) {
                    Question questionObj = contents.get(i).getContentObj();
                    if (contents.get(i).getContentObj() != null) sessionContents.add(questionObj);
                }
            }

            // Get submitted questions
            List<SessionStudentHistoryBase> bookmarkAnswers = new ArrayList<>();
            List<String> usedKeys = new ArrayList<>();
            // Keeps only history rows whose session and student match exactly, case-sensitively,
            // and whose ids are all non-null. The first row for each session/question/student key
            // wins, and later duplicates are ignored.
            List<SessionStudentHistoryBase> contents = sessionObj.getSessionStudentHistoryLatestList();
            if (contents != null) {
                for (SessionStudentHistoryBase content : contents) {
                    String sessionIdBookmark = content.getSessionId();
                    String questionId = content.getContentId();
                    String userIdBookmark = content.getStudentId();
                    if (sessionIdBookmark != null && questionId != null && userIdBookmark != null && sessionIdBookmark.equals(sessionId) && userIdBookmark.equals(userId)) {
                        String composite = sessionIdBookmark + "_" + questionId + "_" + userIdBookmark;
                        if (!usedKeys.contains(composite)) {
                            bookmarkAnswers.add(content);
                            usedKeys.add(composite);
                        }
                    }
                }
            }

            List<AnsweredQuestion> sessionContentTree = new ArrayList<>();
            // Answers for the whole session are loaded once; GetAnswerOfStudent narrows them to
            // this user for each question.
            List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, null);
            for (int i = 0; i < sessionContents.size(); i++) {
                Question question = sessionContents.get(i);
                CompositeQuestion questionResponse = DtoConverter.toQuestionResponse(question);
                // Mark submitted questions
                if (bookmarkAnswers.size() > 0) {
                    for (SessionStudentHistoryBase bookmarkItem : bookmarkAnswers) {
                        if (bookmarkItem.getContentId().equals(question.getId())) {
                            questionResponse.setRead(true);
                            break;
                        }
                    }
                }
                List<AnswerBase> studentAnswers = question.GetAnswerOfStudent(sessionAnswers, sessionId, userId);
                AnsweredQuestion resultItemResponse = new AnsweredQuestion(questionResponse);
                // The parent and each child are matched against the same answer list, each taking
                // the answer whose question id equals its own.
                attachAnswer(resultItemResponse, studentAnswers);
                if (resultItemResponse.getChildQuestions() != null) {
                    for (AnsweredQuestion childResponse : resultItemResponse.getChildQuestions()) {
                        attachAnswer(childResponse, studentAnswers);
                    }
                }
                sessionContentTree.add(resultItemResponse);
            }

            return sessionContentTree;
        }
        return null;
    }

    /**
     * Sets the response from the first answer whose question id matches the item's id
     * case-insensitively. When the list is null or nothing matches, the item's response is left as
     * it was.
     */
    private void attachAnswer(AnsweredQuestion resultItemResponse, List<AnswerBase> studentAnswers) {
        if (studentAnswers != null) {
            for (AnswerBase questionAnswer : studentAnswers) {
                if (resultItemResponse.getId().equalsIgnoreCase(questionAnswer.getQuestionId())) {
                    resultItemResponse.setResponse(DtoConverter.toAnswerDetailResponse(questionAnswer, resultItemResponse));
                    return;
                }
            }
        }
    }

    /**
     * Builds the same ordered paper and read flags as getSessionContentTree, but attaches no
     * answers and does not change userId by role. It also returns null when the session is outside
     * its period. userId is not lowercased here, so history matching uses it exactly as passed.
     */
    public List<QuestionBase2> getSessionQuestions(String sessionId, String userId) {
        sessionId = sessionId != null ? sessionId.toLowerCase() : sessionId;
        Session sessionObj = getSessionById(sessionId);
        if (sessionObj != null && Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate())) {
            // Get question paper
            List<Question> sessionContents = new ArrayList<>();
            Deck deckObj = sessionObj.getDeckObj();
            if (deckObj != null) {
                // from question paper templates
                List<DeckContent> deckContents = new ArrayList<>();
                deckContents.addAll(deckObj.getDeckContents());
                // The deck's order takes precedence; the session's own contents sorted by date are
                // used only when there is no deck.
                Collections.sort(deckContents, new DeckContentSequenceOrderComparator(this));
                for (int i = 0; i < deckContents.size(); i++) {
                    Question questionObj = deckContents.get(i).getContentObj();
                    if (deckContents.get(i).getContentObj() != null) sessionContents.add(questionObj);
                }

            } else {
                // from the session's own contents
                List<SessionContent> contents = new ArrayList<>();
                contents.addAll(sessionObj.getSessionContents());
                Collections.sort(contents, new SessionContentDateOrderComparator(this));
                for (int i = 0; i < contents.size(); i++) {
                    Question questionObj = contents.get(i).getContentObj();
                    if (contents.get(i).getContentObj() != null) sessionContents.add(questionObj);
                }
            }

            // Get submitted questions
            List<SessionStudentHistoryBase> bookmarkAnswers = new ArrayList<>();
            List<String> usedKeys = new ArrayList<>();
            List<SessionStudentHistoryBase> contents = sessionObj.getSessionStudentHistoryLatestList();
            if (contents != null) {
                for (SessionStudentHistoryBase content : contents) {
                    String sessionIdBookmark = content.getSessionId();
                    String questionId = content.getContentId();
                    String userIdBookmark = content.getStudentId();
                    if (sessionIdBookmark != null && questionId != null && userIdBookmark != null && sessionIdBookmark.equals(sessionId) && userIdBookmark.equals(userId)) {
                        String composite = sessionIdBookmark + "_" + questionId + "_" + userIdBookmark;
                        if (!usedKeys.contains(composite)) {
                            bookmarkAnswers.add(content);
                            usedKeys.add(composite);
                        }
                    }
                }
            }

            // One response per question; the read flag is set from the de-duplicated history rows
            // collected above.
            List<QuestionBase2> questionResponses = new ArrayList<>();
            for (int i = 0; i < sessionContents.size(); i++) {
                Question question = sessionContents.get(i);
                QuestionBase2 questionResponse = DtoConverter.toQuestionResponse(question);
                // Mark submitted questions
                if (bookmarkAnswers.size() > 0) {
                    for (SessionStudentHistoryBase bookmarkItem : bookmarkAnswers) {
                        if (bookmarkItem.getContentId().equals(question.getId())) {
                            questionResponse.setRead(true);
                            break;
                        }
                    }
                }
                questionResponses.add(questionResponse);
            }
            return questionResponses;
        }
        return null;
    }

    /**
     * Lowercases all three ids and replaces userId with "" for any role other than empty or
     * Student. Returns a one-element list with the first of the user's answers that DtoConverter
     * can convert. Returns null when the session is missing or outside its period, when the
     * question is not in the session, or when no answer converts.
     */
    public List<QuestionAnswer> getStudentAnswerForQuestion(String sessionId, String questionId, String userId, String role) {
        sessionId = sessionId != null ? sessionId.toLowerCase() : sessionId;
        questionId = questionId != null ? questionId.toLowerCase() : questionId;
        userId = userId != null ? userId.toLowerCase() : userId;
        if (TextUtils.isEmpty(role) || "Student".equalsIgnoreCase(role)) {
        } else {
            userId = "";
        }
        Session sessionObj = getSessionById(sessionId);

        // Expired
        if (sessionObj == null || !Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate()))
            return null;

        Question questionObj = sessionObj.GetContent(questionId);
        if (questionObj != null) {
            // The answer query is narrowed to this question's id, so only its latest answers are
            // loaded.
            List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, questionObj.getId());
            List<AnswerBase> studentAnswers = questionObj.GetAnswerOfStudent(sessionAnswers, sessionId, userId);
            if (studentAnswers != null) {
                for (AnswerBase questionAnswer : studentAnswers) {
                    QuestionAnswer answerResponse = DtoConverter.toAnswerCorrectnessResponse(questionAnswer, questionObj);
                    if (answerResponse != null) {
                        List<QuestionAnswer> answerList = new ArrayList<>();
                        // Each response carries the session's allow-edit-after-submit setting.
                        answerResponse.setAllowEditAfterSubmit(sessionObj.isAllowEditAfterSubmit());
                        answerList.add(answerResponse);
                        return answerList;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Collects every convertible answer by the user across GetAllContent. The list is empty when
     * the user has none, and null only when the session is missing or outside its period. The role
     * rule is the same as in getStudentAnswerForQuestion.
     */
    public List<QuestionAnswer> getStudentAnswers(String sessionId, String userId, String role) {
        sessionId = sessionId != null ? sessionId.toLowerCase() : sessionId;
        userId = userId != null ? userId.toLowerCase() : userId;
        if (TextUtils.isEmpty(role) || "Student".equalsIgnoreCase(role)) {
        } else {
            userId = "";
        }
        Session sessionObj = getSessionById(sessionId);

        // Expired
        if (sessionObj == null || !Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate()))
            return null;

        List<QuestionAnswer> answerList = new ArrayList<>();
        List<Question> questions = sessionObj.GetAllContent();
        List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, null);
        for (Question questionObj : questions) {
            List<AnswerBase> studentAnswers = questionObj.GetAnswerOfStudent(sessionAnswers, sessionId, userId);
            if (studentAnswers != null) {
                for (AnswerBase questionAnswer : studentAnswers) {
                    QuestionAnswer answerResponse = DtoConverter.toAnswerCorrectnessResponse(questionAnswer, questionObj);
                    if (answerResponse != null) {
                        // Each response carries the session's allow-edit-after-submit setting.
                        answerResponse.setAllowEditAfterSubmit(sessionObj.isAllowEditAfterSubmit());
                        answerList.add(answerResponse);
                    }
                }
            }
        }
        return answerList;
    }

    /**
     * Returns every student's latest answer to one question, skipping answers that do not convert.
     * Missing or out-of-period sessions and unknown questions give an empty list, not null.
     */
    public List<QuestionAnswer> getQuestionAnswers(String sessionId, String questionId) {
        List<QuestionAnswer> answerResults = new ArrayList<>();
        Session sessionObj = getSessionById(sessionId);

        // Expired
        if (sessionObj == null || !Utils.isWithinPeriod(sessionObj.getStartDate(), sessionObj.getEndDate()))
            return answerResults;

        Question questionObj = sessionObj.GetContent(questionId);
        if (questionObj == null) return answerResults;
        List<AnswerBase> sessionAnswers = Question.getAnswerLatestList(sessionId, questionObj.getId());
        List<AnswerBase> questionAnswers = questionObj.GetAnswers(sessionAnswers, sessionId);
        for (AnswerBase questionAnswer : questionAnswers) {
            QuestionAnswer answerResult = DtoConverter.toAnswerCorrectnessResponse(questionAnswer, questionObj);
            if (answerResult == null) continue;
            answerResult.setAllowEditAfterSubmit(sessionObj.isAllowEditAfterSubmit());
            answerResults.add(answerResult);
        }
        return answerResults;
    }

    // ===================== End: Result related queries =====================

    public SessionResponse getSessionByCode(String sessionCode) {
        Session session = null;
        try {
            // Matching ignores case: lower() is applied to the column in SQL and the lowercased
            // code is bound through SelectArg. The first match is used. Null comes back when the
            // query fails, nothing matches or the session is outside its period.
            session = sessionDao.queryBuilder().where().raw("lower(SessionCode) = ?", new SelectArg(SqlType.STRING, sessionCode.toLowerCase())).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Expired
        if (session == null || !Utils.isWithinPeriod(session.getStartDate(), session.getEndDate())) {
            return null;
        }
        return DtoConverter.toSessionResponse(session, true, "", false, false);
    }

    public SessionResponse getSessionResponseById(String sessionId) {
        Session session = null;
        try {
            // The Id lookup uses the lowercased id, like getSessionById; failures are printed and
            // treated as not found.
            session = sessionDao.queryBuilder().where().eq("Id", sessionId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Expired
        if (session == null || !Utils.isWithinPeriod(session.getStartDate(), session.getEndDate())) {
            return null;
        }
        return DtoConverter.toSessionResponse(session, true, "", false, false);
    }

    // Get the list of students who have not completed the session
    public List<Student2> getUncompletedStudents(String sessionId) {
        // An empty list is returned when the session is missing or outside its period, otherwise
        // one converted student per uncompleted student.
        List<Student2> students = new ArrayList<>();
        Session session = getSessionById(sessionId);
        if (session != null && Utils.isWithinPeriod(session.getStartDate(), session.getEndDate())) {
            List<Student> notCompletedStudents = session.GetStudentsOfUncompleted();
            if (notCompletedStudents != null) {
                for (Student notCompletedStudent : notCompletedStudents) {
                    students.add(DtoConverter.toStudentResponse(notCompletedStudent));
                }
            }
        }
        return students;
    }

    public boolean hasStudentProgress(String sessionId, String userId) {
        // True at the first session student whose id equals userId exactly and whose completion
        // percentage is above 0; the session's period is not checked. sessionStudents is iterated
        // without a null check.
        Session session = getSessionById(sessionId);
        if (session != null) {
            Collection<SessionStudent> sessionStudents = session.getSessionStudents();
            for (SessionStudent sessionStudent : sessionStudents) {
                if (sessionStudent.getStudentId().equals(userId) && sessionStudent.getCompletePercentage() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Takes the user's session ids from SessionStudentDao, then loads the active, non-course-book
     * sessions among them, newest DateAdded first. A session is returned only if it is within its
     * period and its download progress record reports a successful data download. Returns null
     * when there are no memberships or the query throws; otherwise it returns a list that may be
     * empty.
     */
    public List<SessionResponse> getActiveSessionsForStudent(String userId) {
        try {
            List<String> sessionIds = new SessionStudentDao(context).findSessionIdsByStudent(userId);
            if (sessionIds != null && sessionIds.size() > 0) {
                List<Session> sessions = sessionDao.queryBuilder().
                        orderBy("DateAdded", false).
                        where().eq("Status", SessionStatus.Active.value).and().isNull("CourseBookId").and().
                        in("Id", sessionIds).query();
                if (sessions != null) {
                    DownloadProgressDao downloadDao = new DownloadProgressDao(context);
                    List<SessionResponse> sessionResponses = new ArrayList<>();
                    for (int i = 0; i < sessions.size(); i++) {
                        if (!Utils.isWithinPeriod(sessions.get(i).getStartDate(), sessions.get(i).getEndDate()))
                            continue;
                        // The download record is looked up by session id. A missing record leaves
                        // both flags false, which hides the session.
                        DownloadProgressBase progressItem = downloadDao.findProgressByDataId(sessions.get(i).getId());
                        boolean downloadRecordSuccess = false;
                        boolean completedAllFiles = false;
                        if (progressItem != null) {
                            downloadRecordSuccess = progressItem.CheckDataDownloadSuccess();
                            completedAllFiles = progressItem.CheckDataFileDownloadSuccess();
                        }
                        if (!downloadRecordSuccess)
                            continue;
                        // The file-download flag is set on the entity before conversion so the
                        // response reflects whether all files arrived.
                        sessions.get(i).setDownloadFileSuccess(completedAllFiles);
                        SessionResponse sessionResponse = DtoConverter.toSessionResponse(sessions.get(i), false, userId, true, true);
                        sessionResponses.add(sessionResponse);
                    }
                    return sessionResponses;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A teacher is in the session they own, a student in one they were added to.
     */
    public boolean isUserInSession(String sessionId, String userId, String role) {
        // The teacher check compares userId with the owner id case-insensitively, and userId must
        // be non-null. Any other role, including null, is answered by the session-student
        // membership table.
        Session session = getSessionById(sessionId);
        if (session == null) return false;
        if ("Teacher".equalsIgnoreCase(role)) return userId.equalsIgnoreCase(session.getOwnerId());
        return new SessionStudentDao(context).existsSessionStudent(session.getId(), userId);
    }

    public List<Session> getDownloadedSessions(String userId, String role) {
        // A non-empty role replaces the user's roles for this call. Teachers get their own
        // non-course-book sessions in ascending Sequence order. Everyone else gets active sessions
        // they belong to, newest first, with course-book sessions not excluded. Both lists then go
        // through the same period and download filters. An unknown user or one with no roles gets
        // an empty list.
        UserProfile2 user = new UserDao(Utils.context).getUserInfo(userId);
        List<Session> sessionObjs = new ArrayList<>();
        if (user != null) {
            // Switch between student mode and teacher mode
            if (!TextUtils.isEmpty(role)) user.setRoles(new String[]{role});
            boolean isTeacher = false;
            String[] userRoles = user.getRoles();
            if (userRoles != null && userRoles.length > 0) {
                for (String userRole : userRoles) {
                    if ("Teacher".equalsIgnoreCase(userRole)) {
                        isTeacher = true;
                        break;
                    }
                }
                try {
                    if (isTeacher) {
                        // Sessions owned by the teacher
                        sessionObjs = sessionDao.queryBuilder().
                                orderBy("Sequence", true).
                                where().eq("OwnerId", userId.toLowerCase()).and().isNull("CourseBookId").query();
                    } else {
                        // Active sessions the student belongs to
                        List<String> sessionIds = new SessionStudentDao(context).findSessionIdsByStudent(userId);
                        if (sessionIds != null && sessionIds.size() > 0) {
                            sessionObjs = sessionDao.queryBuilder().
                                    orderBy("DateAdded", false).
                                    where().eq("Status", SessionStatus.Active.value).and().in("Id", sessionIds).query();
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Query results are guarded against null so the filter loop below always has a list.
        if (sessionObjs == null) sessionObjs = new ArrayList<>();
        List<Session> sessions = new ArrayList<>();
        DownloadProgressDao downloadDao = new DownloadProgressDao(context);
        boolean downloadRecordSuccess;
        boolean completedAllFiles;
        for (Session session : sessionObjs) {
            // Expired
            if (!Utils.isWithinPeriod(session.getStartDate(), session.getEndDate())) continue;
            DownloadProgressBase progressItem = downloadDao.findProgressByDataId(session.getId());
            downloadRecordSuccess = false;
            completedAllFiles = false;
            if (progressItem != null) {
                downloadRecordSuccess = progressItem.CheckDataDownloadSuccess();
                completedAllFiles = progressItem.CheckDataFileDownloadSuccess();
            }
            // Sessions whose data download did not succeed are dropped even when they are within
            // their period.
            if (!downloadRecordSuccess) continue;
            session.setDownloadFileSuccess(completedAllFiles);
            sessions.add(session);
        }
        return sessions;
    }

    /**
     * Counts distinct course-book/owner pairs among course-book sessions the user belongs to. For
     * example, joined sessions S1 and S2 both with book B and owner T count once, and S3 with book
     * B and owner T2 adds a second. A query failure is swallowed and yields 0.
     */
    public int countCourseBookSessions(String userId) {
        List<SessionBase> courseBookSessions = null;
        try {
            courseBookSessions = sessionBaseDao.queryBuilder().where().isNotNull("CourseBookId").query();
        } catch (SQLException e) {
        }
        int courseBookCount = 0;
        if (courseBookSessions != null && courseBookSessions.size() > 0) {
            // Verify whether the student's sessionIds exist
            List<String> sessionStudents = new SessionStudentDao(context).findSessionStudentIds(userId);
            if (sessionStudents != null && sessionStudents.size() > 0) {
                // Deduplicate by course
                List<String> courseBooks = new ArrayList<>();
                for (int i = 0; i < courseBookSessions.size(); i++) {
                    String compositeId = courseBookSessions.get(i).getCourseBookId() + "_" + courseBookSessions.get(i).getOwnerId();
                    // A session is skipped when the user is not a member of it, or when its
                    // course-book/owner pair was already counted.
                    if (!sessionStudents.contains(courseBookSessions.get(i).getId()) || courseBooks.contains(compositeId))
                        continue;
                    courseBooks.add(compositeId);
                    courseBookCount++;
                }
            }
        }
        return courseBookCount;
    }

    public int countSessionsOwnedBy(String userId, SessionType sessionType) {
        List<SessionBase> ownedSessions = null;
        try {
            // The owner id is normalised with Utils.normalizeId before matching. Only sessions
            // without a course book and of the given type are counted, and a query failure gives
            // 0.
            ownedSessions = sessionBaseDao.queryBuilder().where().eq("OwnerId", Utils.normalizeId(userId)).and().isNull("CourseBookId").and().eq("Type", sessionType.value).query();
        } catch (SQLException e) {
        }
        int ownedSessionTotal = 0;
        if (ownedSessions != null) ownedSessionTotal = ownedSessions.size();
        return ownedSessionTotal;
    }

    public int countPublicSelfPacedSessions(String schoolId) {
        List<SessionBase> resultSessions = null;
        try {
            // Counts active, self-paced, non-course-book sessions with PublicWithPwd visibility
            // for the school. schoolId must be non-null; query failures give 0.
            resultSessions = sessionBaseDao.queryBuilder().
                    where().eq("Status", SessionStatus.Active.value).and().
                    isNull("CourseBookId").and().
                    eq("Type", SessionType.SelfPaced.value).and().
                    eq("SessionVisibility", SessionVisibility.PublicWithPwd.value).and().
                    eq("SchoolId", schoolId.toLowerCase()).
                    query();
        } catch (SQLException e) {
        }
        int publicSessionTotal = 0;
        if (resultSessions != null) publicSessionTotal = resultSessions.size();
        return publicSessionTotal;
    }

    public int countActiveSessionsByType(String userId, SessionType sessionType) {
        List<SessionBase> activeSessions = null;
        try {
            // Only sessions grouped as StudentGroup, Class or ClassGroup are counted. The full
            // rows are loaded and then filtered in memory by the user's membership ids.
            List<Integer> groupTypes = new ArrayList<>();
            groupTypes.add(SessionGroupType.StudentGroup.value);
            groupTypes.add(SessionGroupType.Class.value);
            groupTypes.add(SessionGroupType.ClassGroup.value);
            activeSessions = sessionBaseDao.queryBuilder().where().eq("Status", SessionStatus.Active.value).and().isNull("CourseBookId").and().eq("Type", sessionType.value).and().in("GroupType", groupTypes).query();
        } catch (SQLException e) {
        }
        int activeSessionTotal = 0;
        if (activeSessions != null && activeSessions.size() > 0) {
            // Verify whether the student's sessionIds exist
            List<String> sessionStudents = new SessionStudentDao(context).findSessionStudentIds(userId);
            if (sessionStudents != null && sessionStudents.size() > 0) {
                for (int i = 0; i < activeSessions.size(); i++) {
                    // Each active session counts once when its id appears in the user's
                    // session-student ids. A missing or empty membership list leaves the count at
                    // 0.
                    if (sessionStudents.contains(activeSessions.get(i).getId())) {
                        activeSessionTotal++;
                    }
                }
            }
        }
        return activeSessionTotal;
    }

    public List<SessionBase> getSessionsBySchool(String schoolId) {
        List<SessionBase> sessions = null;
        try {
            sessions = sessionBaseDao.queryBuilder().where().eq("SchoolId", schoolId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null from a failed query becomes an empty list, so callers never receive null.
        return sessions == null ? new ArrayList<>() : sessions;
    }

    public List<SessionBase> getSessionsByCourseBook(String courseBookId) {
        List<SessionBase> result = new ArrayList<>();
        try {
            // When the query throws, the initial empty list is returned.
            result = sessionBaseDao.queryBuilder().where().eq("CourseBookId", courseBookId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public SessionBase getSessionByCourseBookAndDeck(String courseBookId, String deckId) {
        SessionBase session = null;
        try {
            // Returns the first session matching both the lowercased course book and the
            // lowercased deck id. It returns null when nothing matches or the query throws, and
            // the exception is not printed.
            session = sessionBaseDao.queryBuilder()
                    .where().eq("CourseBookId", courseBookId.toLowerCase())
                    .and().eq("DeckId", deckId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
        }
        return session;
    }

    public boolean deleteSessionBaseById(String sessionId) {
        boolean deduct = false;
        try {
            // True only when at least one row was removed. Every exception is swallowed and
            // reported as false.
            DeleteBuilder<SessionBase, Integer> sessionDeleteDao = sessionBaseDao.deleteBuilder();
            sessionDeleteDao.where().eq("Id", sessionId.toLowerCase());
            if (sessionDeleteDao.delete() > 0) {
                deduct = true;
            }
        } catch (Exception ex) {
        }
        return deduct;
    }

    public Session getSessionById(String id) {
        Session result = null;
        try {
            // The id is lowercased before the lookup, so it must be non-null. A failed query is
            // printed and treated as not found.
            result = sessionDao.queryBuilder()
                    .where()
                    .eq("Id", id.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Adds the student to the session with the given code; only allowed for the student role.
    public boolean joinSessionByCode(String sessionCode, String studentId, String role) {

        // An empty role or "Student" proceeds; any other role is rejected before the session is
        // looked up.
        if (TextUtils.isEmpty(role) || "Student".equalsIgnoreCase(role)) {
        } else {
            return false;
        }

        // Check if the session exists.
        SessionBase session = null;
        try {
            // The same case-insensitive code match as getSessionByCode, but against SessionBase
            // and without the period check.
            session = sessionBaseDao.queryBuilder()
                    .where().raw("lower(SessionCode) = ?", new SelectArg(SqlType.STRING, sessionCode.toLowerCase())).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (session != null) {
            // The membership insert is handed to SessionStudentDao, and its result becomes this
            // method's result.
            return new SessionStudentDao(context).joinSession(session.getId(), studentId);
        }
        return false;
    }

    /**
     * Loads the row, changes its status and writes it back. Returns false when the row is missing,
     * when either step throws, or when the update touches no rows.
     */
    public boolean updateSessionStatus(String sessionId, SessionStatus sessionStatus) {
        // Whether the session record exists
        SessionBase sessionObj = null;
        try {
            sessionObj = sessionBaseDao.queryBuilder().where().eq("Id", sessionId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (sessionObj != null) {
            // Exists, then update field value
            sessionObj.setStatus(sessionStatus.value);
            try {
                if (sessionBaseDao.update(sessionObj) > 0) return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean deleteSessionsExcept(String currentSessionId, boolean deleteFiles) {
        DownloadProgressDao downloadDao = new DownloadProgressDao(context);
        // Download progress orphans of the Session type are cleaned first, with an empty list as
        // the second argument.
        downloadDao.cleanOrphans(DownloadProgressBase.DataTypeEnum.Session, new ArrayList<>());
        // Delete the other completed sessions
        List<String> courseBookIds = getCompletedSessionIds();
        for (String courseBookId : courseBookIds) {
            // Skip the current session
            if (!currentSessionId.equalsIgnoreCase(courseBookId)) {
                deleteSessionCascade(courseBookId, false, deleteFiles);
            }
        }
        // The current session is then removed by deleteSession as the final step, and its result
        // is this method's return value.
        return deleteSession(currentSessionId, deleteFiles);
    }

    public List<String> getCompletedSessionIds() {
        List<String> ids = new ArrayList<>();
        List<SessionBase> courseBookList = null;
        try {
            // Every session with Completed status, whatever its owner or course book. A failed
            // query is printed and gives an empty id list.
            courseBookList = sessionBaseDao.queryBuilder().
                    where().eq("Status", SessionStatus.Completed.value).
                    query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (courseBookList != null) {
            for (SessionBase cbObj : courseBookList) {
                ids.add(cbObj.getId());
            }
        }
        return ids;
    }

    /**
     * Removes everything tied to a session, in dependency order, and finally its base row. The
     * student and content ids are read before the session-student and session-content rows they
     * come from are deleted further down. Any exception returns false, and the steps already done
     * are not rolled back here.
     */
    public boolean deleteSessionCascade(String sessionId, boolean deleteSession, boolean clearStudents) {
        try {
            SessionStudentDao studentDao = new SessionStudentDao(context);
            List<String> studentIds = studentDao.findStudentsUniqueToSession(sessionId);
            DownloadProgressDao downloadDao = new DownloadProgressDao(context);
            List<String> allStudentIds = new ArrayList<>();
            // The filtered student id list is built only when the session is being deleted and its
            // students are kept. In the other cases deleteDataFiles receives an empty list.
            if (!clearStudents && deleteSession) {
                UserDao userDao = new UserDao(context);
                allStudentIds = userDao.filterUserIds(studentIds);
            }
            SessionContentDao contentDao = new SessionContentDao(context);
            List<String> questionIds = contentDao.findUniqueContentIds(sessionId);

            // Delete files of Answers, etc., related to the session
            this.deleteSessionFiles(sessionId);
            downloadDao.deleteDataFiles(sessionId, allStudentIds);
            QuestionGradeDao questionGradeDao = new QuestionGradeDao(context);
            // Grade, topic and deck-content links for the session's questions are removed before
            // the question base rows they refer to.
            questionGradeDao.deleteByQuestionIds(questionIds);
            QuestionTopicDao questionTopicDao = new QuestionTopicDao(context);
            questionTopicDao.deleteByQuestionIds(questionIds);
            DeckContentBaseDao deckContentDao = new DeckContentBaseDao(context);
            deckContentDao.deleteByContentIds(questionIds);
            // Delete student records
            studentDao.deleteBySession(sessionId);
            contentDao.deleteBySessionId(sessionId);
            QuestionDao questionDao = new QuestionDao(context);
            questionDao.deleteQuestionBases(questionIds);
            // With clearStudents set, the role, user and student rows for the collected student
            // ids are removed as well.
            if (clearStudents) {
                new UserRoleDao(context).deleteUserRoles(studentIds);
                new UserDao(context).deleteUserBases(studentIds);
                new StudentDao(context).deleteStudents(studentIds);
            }
            downloadDao.deleteProgress(sessionId);
            // The base row is deleted last, after every record that depends on it. Its own result
            // is ignored, so the method still returns true.
            this.deleteSessionBaseById(sessionId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always cascades with deleteSession set to true. deleteFiles is passed on as clearStudents,
     * so it decides whether the students' user records are removed. Answer files are deleted
     * whatever its value.
     */
    public boolean deleteSession(String sessionId, boolean deleteFiles) {
        return this.deleteSessionCascade(sessionId, true, deleteFiles);
    }

    /**
     * Does nothing for a null id. The answer ids are fetched before the history rows are cleared.
     * Then, for each answer, the local file is deleted if it exists and the answer record is
     * removed.
     */
    public void deleteSessionFiles(String sessionId) {
        if (sessionId != null) {
            // Answer files
            AnswerDao answerDao = new AnswerDao(context);
            List<String> answerIds = answerDao.getAnswerIdsBySession(sessionId);

            SessionStudentHistoryDao recordDao = new SessionStudentHistoryDao(context);
            recordDao.deleteBySession(sessionId);

            if (answerIds != null) {
                // Delete each answer's local file, then its record
                for (String answerId : answerIds) {
                    try {
                        // Errors while resolving or deleting a file are ignored, so one unreadable
                        // path does not stop the other answers from being removed.
                        String filePath = Utils.getAnswerFilePath(answerId);
                        File saveFile = new File(filePath);
                        if (saveFile.exists()) {
                            saveFile.delete();
                        }
                    } catch (Exception ex) {
                    }
                    // The record is deleted even when the file step threw or no file existed.
                    answerDao.deleteAnswer(answerId);
                }
            }
        }
    }
}
