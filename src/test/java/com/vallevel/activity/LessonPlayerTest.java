/*
 * Drives the lesson player end to end under Robolectric against a lesson source reached over HTTP.
 * Each test logs a student in, opens a lesson, waits for a question page, submits answers and then
 * reads back what the source stored. The helpers chain together: lesson logs in and picks a
 * session row, shows waits until a page has finished loading, and answer plays the page script's
 * part through the player's JavaScript bridge. response and recordings fetch the stored content
 * through content, which sends the session cookie. The recorder field holds the RecorderService
 * controller that runRecorderService builds, so stop destroys it before stopping the app.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.view.View;
import android.widget.ListView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.service.ServerFixture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lesson player as a student uses it: a lesson opens from a session list or a course book,
 * its pages come from the lesson source, and the answers go back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land", shadows = PageWebView.class)
public class LessonPlayerTest {
    /**
     * The app harness, created fresh for each test in start and stopped in stop; its login, next
     * and await calls drive screens and wait on conditions.
     */
    private AppStart app;
    /**
     * Built by runRecorderService the first time the app starts the service, and rebuilt after the
     * service has stopped itself; it stays null in tests that never record.
     */
    private ServiceController<RecorderService> recorder;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        // Only the recording test creates a controller, so every other test reaches this line with
        // null.
        if (recorder != null)
            recorder.destroy();
        app.stop();
    }

    @Test
    public void aStudentAnswersALessonOpenedFromTheSessionList() throws Exception {
        // The lesson is picked by its title in the session list, and its first question page must
        // load before an answer can be submitted.
        SessionContentV3Activity player = lesson("student.kim", "Kim#2024", "Numbers");
        shows(player, "q-sum");
        answer(player, "B");
        shows(player, "q-colour");
        // response fetches the content again on each call, so these two lines make two separate
        // requests to the source.
        assertEquals("B", response("s-numbers", "q-sum").getString("answerContent"));
        assertTrue(response("s-numbers", "q-sum").getBoolean("isCorrect"));
    }

    @Test
    public void everyKindOfWrittenAnswerReachesTheLessonSource() throws Exception {
        SessionContentV3Activity player = lesson("student.ortiz", "Ortiz#2024", "Shapes");
        shows(player, "q-shapes");
        answer(player, "A,C");
        shows(player, "q-colour");
        answer(player, "green");
        shows(player, "q-opinion");
        answer(player, "Adding numbers");
        // The third answer has no page after it to wait for, so the test waits until the source
        // holds that answer before reading any of the three.
        app.await("the last answer", () -> response("s-shapes", "q-opinion") != null);
        assertTrue(response("s-shapes", "q-shapes").getBoolean("isCorrect"));
        assertFalse(response("s-shapes", "q-colour").getBoolean("isCorrect"));
        // a question without a right answer is kept without a verdict
        assertEquals("Adding numbers", response("s-shapes", "q-opinion").getString("answerContent"));
        // org.json's isNull is true both for a missing key and for a JSON null, so either stored
        // form of "no verdict" passes.
        assertTrue(response("s-shapes", "q-opinion").isNull("isCorrect"));
    }

    @Test
    public void aDrawingIsTheAnswerOfAPaintQuestion() throws Exception {
        SessionContentV3Activity player = lesson("student.ortiz", "Ortiz#2024", "Drawing");
        shows(player, "q-draw");
        // the surface a device gives the shown drawing view
        player.mPVMainPaint.surfaceChanged(player.mPVMainPaint.getHolder(), PixelFormat.TRANSLUCENT, 400, 300);
        // All three events share one down time, and the move and up events carry later event times
        // of 50 and 100 ms, tracing a single stroke from (100,100) to (200,150).
        long now = SystemClock.uptimeMillis();
        player.mPVMainPaint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.mPVMainPaint.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
        player.mPVMainPaint.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 150, 0));
        // The paint question is submitted straight from the submit tool, without the page round
        // trip that answer performs.
        player.mSubmitTool.performClick();
        app.await("the drawing at the lesson source", () -> response("s-drawing", "q-draw") != null);
        // The length check only requires a non-trivial encoded image of more than 100 characters,
        // not any exact content.
        assertTrue(response("s-drawing", "q-draw").getString("answerMedia").length() > 100);
    }

    @Test
    public void aRecordedAnswerIsPlayedBackAndSubmitted() throws Exception {
        SessionContentV3Activity player = lesson("student.ortiz", "Ortiz#2024", "Voice");
        shows(player, "q-say");
        // The wait keeps the tap below from landing on a tool that is not shown yet.
        app.await("the recording tool", () -> player.mRecordTool.getVisibility() == View.VISIBLE);
        player.mRecordTool.performClick();
        // the player ignores a tap within 300 ms of the last one
        Thread.sleep(400);
        player.soundRecordStartBtn.performClick();
        // Under Robolectric, a started service only has its intent queued; this call delivers the
        // intent so that recording actually begins.
        runRecorderService();
        app.await("the recording", RecorderService::isRecording);
        // what the microphone gives while recording
        Files.write(new File(RecorderService.getRecordingPath()).toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        // 2100 ms matches the wait that answer uses before its submit tap.
        Thread.sleep(2100);
        player.soundRecordStopBtn.performClick();
        // Stopping also arrives as a started-service intent, which this second call delivers; if
        // the service has stopped itself, the controller is rebuilt first.
        runRecorderService();
        app.await("the end of the recording", () -> !RecorderService.isRecording());

        File recording = player.soundRecorder.getOutputPath();
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it, so the recording's path gets a 1000 ms duration before play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of each MediaPlayer created from this point on, which
        // lets the wait check that exactly one was made and started.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        player.soundRecordPlayBtn.performClick();
        app.await("the recording played", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(recording.getAbsolutePath()), players.get(0).getDataSource());

        player.soundRecordSubmitBtn.performClick();
        // The source keeps recordings apart from the written response, so this reads the
        // recordings array and expects exactly one entry.
        app.await("the recording at the lesson source", () -> recordings("s-voice", "q-say").length() == 1);
    }

    @Test
    public void theEndOfACourseBookLessonShowsTheSummaryAndTheResults() throws Exception {
        // This path opens the lesson through the course book tab, a book screen and a lesson row,
        // instead of through the session list helper.
        MainActivityV4 main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        main.findViewById(R.id.mainTabCourseBook).performClick();
        app.await("the course books", () -> main.getSupportFragmentManager().findFragmentByTag("courseBook") != null
                && main.getSupportFragmentManager().findFragmentByTag("courseBook").getView() != null
                && Views.text(main.getSupportFragmentManager().findFragmentByTag("courseBook").getView(), "Physics Basics") != null);
        Views.find(main.getSupportFragmentManager().findFragmentByTag("courseBook").getView(), R.id.courseBookListGridItemBody).performClick();
        Activity book = app.next(main);
        // Pending animations of the book screen are cleared before its lesson list is read.
        ValueAnimator.clearAllAnimations();
        ListView lessons = book.findViewById(R.id.courseBookInfoLessonList);
        app.await("the lessons", () -> Views.text(lessons, "Motion") != null);
        // Row 0 is tapped once the wait has found "Motion" in the list; the position and id passed
        // are both 0.
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        SessionContentV3Activity player = (SessionContentV3Activity) app.next(book);

        shows(player, "q-speed");
        answer(player, "A");
        // The summary arrives as an alert dialog, so the wait needs both the dialog and its result
        // button to be present.
        app.await("the summary", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnResult) != null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnResult).performClick();
        Activity results = app.next(player);
        assertEquals(WebPageActivity_.class, results.getClass());
        // The results open in an in-app web page whose url extra names the lesson's session id.
        assertTrue(results.getIntent().getStringExtra("url").contains("student/session/sessionresult?sessionId=s-motion"));
    }

    /** Logs the student in, and opens the lesson from the self-study session list. */
    private SessionContentV3Activity lesson(String user, String password, String title) throws Exception {
        MainActivityV4 main = (MainActivityV4) app.login(user, password);
        main.findViewById(R.id.mainTabMyStuff).performClick();
        // A one-element array lets the lambda store the fragment it finds, because a lambda can
        // only capture effectively final locals.
        SessionListNewFragment[] list = new SessionListNewFragment[1];
        app.await("the session " + title, () -> (list[0] = (SessionListNewFragment) main.getSupportFragmentManager().findFragmentByTag("myStuff")) != null
                && list[0].getAdapter() != null && row(list[0], title) >= 0);
        // The row is looked up again here; the wait above has already found it, so the result is
        // not -1.
        list[0].onItemClick(row(list[0], title));
        return (SessionContentV3Activity) app.next(main);
    }

    private static int row(SessionListNewFragment list, String title) {
        // Scans the adapter in order and returns the first row whose session has the title. Rows
        // without a session are skipped, and -1 means no row matched, for example before the list
        // has loaded.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).getSession() != null && title.equals(list.getAdapter().getItem(i).getSession().getTitle()))
                return i;
        }
        return -1;
    }

    private void shows(SessionContentV3Activity player, String contentId) throws Exception {
        // A page counts as shown when the current question has the id, the URL holds its content
        // path, and the page client reports finished and not loading; String.valueOf turns a null
        // URL into "null", so contains returns false instead of throwing.
        app.await("the page of " + contentId, () -> player.currentQuestion != null && contentId.equals(player.currentQuestion.getId())
                && String.valueOf(player.getWebView().getUrl()).contains("content/html/" + contentId)
                && player.mainWebClient.finished && !player.mainWebClient.loading);
    }

    /**
     * The student enters an answer on the page and taps submit: the player asks the page for it,
     * and the page's script hands over the answer with the page's right answer.
     */
    private void answer(SessionContentV3Activity player, String answer) throws Exception {
        // PageWebView is the shadow set in @Config for the player's web view; its lastScript and
        // field methods are used below.
        PageWebView page = Shadow.extract(player.getWebView());
        // the student takes a while over the page: the player ignores a tap within two seconds
        // (of the wall clock) of the last one
        Thread.sleep(2100);
        player.mSubmitTool.performClick();
        // The submit tap makes the player run a script on the page, and the wait reads the last
        // script until it calls androidEQ.getUserAnswer.
        app.await("the player asking the page", () -> page.lastScript().contains("androidEQ.getUserAnswer"));
        // The script carries a quoted 'true' or 'false' between commas, and the captured word is
        // passed back as the flag argument; for example, ",'false'," gives group(1) "false". The
        // assertion fails if the script has no such part.
        Matcher noRightAnswer = Pattern.compile(",'(true|false)',").matcher(page.lastScript());
        assertTrue(noRightAnswer.find());
        ((SessionContentV3Activity.BaseJsBridge) shadowOf(player.getWebView()).getJavascriptInterface("androidEQ"))
                .getUserAnswer(answer, page.field("correctAnswer"), noRightAnswer.group(1), false);
    }

    /** Runs the recorder service with what the app asked of it, as the system does. */
    private void runRecorderService() {
        Intent intent;
        // Drains every intent the app has started as a service, in order, handling only those for
        // RecorderService and skipping the rest.
        while ((intent = shadowOf(app.app).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(RecorderService.class.getName()))
                continue;
            // A controller whose service has stopped itself is destroyed and replaced, so a start
            // that follows a stop runs against a newly created service.
            if (recorder == null || shadowOf(recorder.get()).isStoppedBySelf()) {
                if (recorder != null)
                    recorder.destroy();
                recorder = Robolectric.buildService(RecorderService.class, intent).create();
            }
            // startCommand(0, 1) delivers the intent with no flags and a start id of 1, and this
            // id is the same on every call.
            recorder.withIntent(intent).startCommand(0, 1);
        }
    }

    /** The recordings of a content the lesson source keeps. */
    private JSONArray recordings(String sessionId, String contentId) {
        try {
            // Any failure, such as a missing "recordings" key, is turned into an AssertionError.
            return content(sessionId, contentId).getJSONArray("recordings");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The student's answer to a content as the lesson source keeps it, or null. */
    private JSONObject response(String sessionId, String contentId) {
        // optJSONObject returns null when the content has no response yet, which the await lambdas
        // use to wait for an answer; content still throws if the content id is absent.
        return content(sessionId, contentId).optJSONObject("response");
    }

    /** A content of a session as the lesson source gives it to the signed-in student. */
    private JSONObject content(String sessionId, String contentId) {
        try {
            // Sending the cookie held for the source's URL after login makes the request as the
            // signed-in student.
            String cookie = CookieManager.getInstance().getCookie(app.cloud.url());
            // The session's Contents endpoint returns a JSON array, and each call fetches and
            // parses it again in full.
            JSONArray contents = new JSONArray(ServerFixture.http("GET", app.cloud.url() + "api/app/session/" + sessionId + "/Contents", null, "Cookie", cookie).body);
            for (int i = 0; i < contents.length(); i++) {
                if (contentId.equals(contents.getJSONObject(i).getString("id")))
                    return contents.getJSONObject(i);
            }
            // AssertionError is an Error, so the catch below does not wrap it, and its message
            // names the missing content and session.
            throw new AssertionError(contentId + " not in " + sessionId);
        } catch (Exception e) {
            // Network and JSON failures surface as AssertionError, so callers need not handle
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}
