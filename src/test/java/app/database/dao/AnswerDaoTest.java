/*
 * Checks what AnswerDao.saveAnswer returns once serialized to JSON, on the classroom data that
 * ServerFixture seeds. Each save first stores a question of the given type with a no-right-answer
 * flag, then saves an answer from the seeded student in the seeded session with a chosen correct
 * flag. The tests check which type and flag combinations keep the flag in isCorrect and which
 * leave the field out, and that a drawing is stored as right.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The correctness a saved answer is given back with (what POST api/answer answers): right or
 * wrong for the question types that have a right answer, none otherwise; drawings count as right.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDaoTest {
    /**
     * The ServerFixture rule wraps every test in this class.
     */
    @Rule
    public final ServerFixture fixture = new ServerFixture();
    private Application context;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        // Seeds the student and session that each saved answer refers to.
        ServerFixture.seedClassroom(context);
    }

    private JSONObject save(EnumQuestionType type, boolean noRightAnswer, boolean correct) throws Exception {
        QuestionBase question = new QuestionBase();
        // The id is built from the type, both flags and a lowercase step, so each combination
        // within a test gets its own question row.
        question.setId(("question-" + type + noRightAnswer + correct).toLowerCase());
        question.setTitle("Question");
        question.setQuestionTypeId(type.value);
        question.setNoRightAnswerFlag(noRightAnswer);
        new QuestionDao(context).replace(question);

        StudentAnswer answer = Utils.fromJson("{\"studentId\":\"" + ServerFixture.STUDENT + "\",\"sessionId\":\""
                + ServerFixture.SESSION + "\",\"questionId\":\"" + question.getId() + "\",\"answerContent\":\"A\"}", StudentAnswer.class);
        // The JSON carries no correctness, so the wanted flag is set on the parsed object.
        answer.setCorrect(correct);
        return new JSONObject(Utils.toJson(new AnswerDao(context).saveAnswer(answer)));
    }

    @Test
    public void onlyQuestionsWithARightAnswerReportCorrectness() throws Exception {
        assertTrue(save(EnumQuestionType.SingleChoice, false, true).getBoolean("isCorrect"));
        assertFalse(save(EnumQuestionType.MultipleChoice, false, false).getBoolean("isCorrect"));
        assertFalse(save(EnumQuestionType.FillBlank, false, false).getBoolean("isCorrect"));
        // With the no-right-answer flag, isCorrect is absent even though true was passed.
        assertFalse(save(EnumQuestionType.SingleChoice, true, true).has("isCorrect"));
        assertFalse(save(EnumQuestionType.OpenEnded, false, true).has("isCorrect"));
    }

    @Test
    public void aDrawingIsStoredAsRight() throws Exception {
        JSONObject saved = save(EnumQuestionType.PaintIn, false, false);

        // The stored row, read back by the returned id, is right although false was passed, while
        // the returned JSON has no isCorrect.
        assertTrue(new AnswerDao(context).getAnswer(saved.getString("id")).isCorrect());
        assertFalse(saved.has("isCorrect"));
        assertEquals("A", saved.getString("answerContent"));
    }
}
