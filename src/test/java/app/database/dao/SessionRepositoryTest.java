/*
 * Tests SessionRepository's session listing and per-question statistics, and the ordering given by
 * two contract comparators, on data seeded through ServerFixture and the DAOs. The listing test
 * adds sessions whose date windows contain now, end before now or start after now, and expects
 * only the seeded session and the current one, for both the student and the teacher. The sorting
 * test checks that sequences differing only in their sixth decimal sort strictly ascending. The
 * statistics test puts two students in the session with a single answer and expects both shares to
 * be one half.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.contract.Answer2;
import com.vallevel.standard.service.database.contract.ContentResult;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.vallevel.standard.service.database.bean.Session;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The session listing the offline paging route serves: downloaded sessions, only within their
 * date window, for the student in them and the teacher who owns them.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRepositoryTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();

    /**
     * Formats now shifted by whole days of 86400000 ms in the default time zone; the long literal
     * keeps days * ms from overflowing int, and -1 gives yesterday at the same clock time.
     */
    private static String daysFromNow(int days) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static List<String> ids(List<Session> sessions) {
        List<String> ids = new ArrayList<>();
        for (Session session : sessions)
            ids.add(session.getId());
        // Sorted so the check does not depend on the repository's order; the expected list must
        // therefore be in ascending order too.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void downloadedSessionsAreListedOnlyWithinTheirDates() {
        Application context = RuntimeEnvironment.getApplication();
        ServerFixture.seedClassroom(context);
        // Yesterday to tomorrow, so now lies inside the window.
        ServerFixture.addSession(context, "session-current", daysFromNow(-1), daysFromNow(1));
        // Ended yesterday, so it is left out.
        ServerFixture.addSession(context, "session-ended", daysFromNow(-2), daysFromNow(-1));
        // Starts tomorrow with no end date; it is still left out, so a null end does not admit a
        // session that has not begun.
        ServerFixture.addSession(context, "session-later", daysFromNow(1), null);
        // The student joins all three sessions, so only the dates decide which ones are listed.
        for (String id : new String[]{"session-current", "session-ended", "session-later"})
            new SessionStudentDao(context).joinSession(id, ServerFixture.STUDENT);
        SessionRepository repository = new SessionRepository(context);

        List<String> expected = Arrays.asList(ServerFixture.SESSION, "session-current");
        assertEquals(expected, ids(repository.getDownloadedSessions(ServerFixture.STUDENT, "Student")));
        // The owning teacher gets the same two sessions.
        assertEquals(expected, ids(repository.getDownloadedSessions(ServerFixture.TEACHER, "Teacher")));
    }

    /** Sub-questions follow their question by sequences such as 3.000001; results and stats sort by them. */
    @Test
    public void resultsAndStatsSortBySequenceFractions() {
        // Unsorted on purpose; the expected order is 3.0, 3.000001, 3.000002, 3.000010.
        double[] sequences = {3.000002, 3.0, 3.000010, 3.000001};
        List<Answer2> answers = new ArrayList<>();
        List<ContentResult> contents = new ArrayList<>();
        for (double sequence : sequences) {
            answers.add(new Answer2());
            answers.get(answers.size() - 1).setSequence(sequence);
            contents.add(new ContentResult());
            contents.get(contents.size() - 1).setSequence(sequence);
        }
        // Both lists are sorted in place.
        Collections.sort(answers, new ContractScoreComparator(null));
        Collections.sort(contents, new ContractValueComparator(null));

        // Strict less-than on each neighbouring pair, so both ties and reversed pairs fail.
        for (int i = 1; i < sequences.length; i++) {
            assertTrue(answers.get(i - 1).getSequence() < answers.get(i).getSequence());
            assertTrue(contents.get(i - 1).getSequence() < contents.get(i).getSequence());
        }
    }

    /** The teacher's per-question summary shows the share of students: one of two chose A. */
    @Test
    public void choiceAndCompletionSharesAreFractionsOfTheStudents() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ServerFixture.seedClassroom(context);
        // A second student joins but never answers, making the count two students with one answer.
        new SessionStudentDao(context).joinSession(ServerFixture.SESSION, "student-2");
        for (String id : new String[]{ServerFixture.STUDENT, "student-2"}) { // counted only with a Student row
            StudentBase student = new StudentBase();
            student.setId(id);
            student.setUserId(id);
            new StudentDao(context).replaceStudent(student);
        }
        QuestionBase question = new QuestionBase();
        question.setId("question-1");
        question.setTitle("Question");
        question.setQuestionTypeId(EnumQuestionType.SingleChoice.value);
        question.setIsDetail(true);
        // Two options; index 0 of the options array is A.
        question.setBody("[{\"option\":\"A\",\"text\":\"One\"},{\"option\":\"B\",\"text\":\"Two\"}]");
        new QuestionDao(context).replace(question);
        new SessionContentDao(context).replaceSessionContent(DtoConverter.newSessionContent(ServerFixture.SESSION, question.getId()));
        // The only answer: the seeded student chooses A.
        new AnswerDao(context).saveAnswer(Utils.fromJson("{\"studentId\":\"" + ServerFixture.STUDENT + "\",\"sessionId\":\""
                + ServerFixture.SESSION + "\",\"questionId\":\"" + question.getId() + "\",\"answerContent\":\"A\"}", StudentAnswer.class));

        List<ContentResult> stats = new SessionRepository(context).getSessionQuestionStats(ServerFixture.SESSION);
        // Serialized to JSON so the fields are read by their serialized names.
        JSONObject content = new JSONObject(Utils.toJson(stats.get(0)));
        // One of two students chose A: 1 / 2 = 0.5, compared with a 1e-9 tolerance for the double.
        assertEquals(0.5, content.getJSONArray("options").getJSONObject(0).getDouble("percentage"), 1e-9);
        // The question-level share is also 1 / 2, since only one of the two students answered.
        assertEquals(0.5, content.getDouble("percentage"), 1e-9);
    }
}
