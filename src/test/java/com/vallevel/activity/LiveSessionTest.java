/*
 * Tests the live classroom hub with two SignalR clients: the app, joined to a session by code, and
 * a HubConnection built in the test to act as the teacher. join walks the code screen, the student
 * list and the password screen, and keeps the resulting screen in screen so stop can leave it.
 * teacher opens the connection and keeps it in its field so stop can close it. Each test first
 * waits for the app's own hub future to complete before relying on messages passing between the
 * two sides.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.google.gson.JsonElement;
import com.vallevel.domain.UserProfile2;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The live classroom hub of the lesson source: a student in a live session and in a lesson led by
 * the teacher, with the teacher's side as another client of the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class, qualifiers = "w1024dp-h768dp-land", shadows = PageWebView.class)
public class LiveSessionTest {
    private AppStart app;
    private HubConnection teacher;
    private Activity screen;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        // stop leaves the screen, then closes the teacher connection, then stops the app; the null
        // checks cover tests that fail before join or teacher has run.
        if (screen != null)
            app.leave(screen);
        if (teacher != null)
            teacher.stop();
        app.stop();
    }

    @Test
    public void aStudentAsksTheTeacherDuringALiveSession() throws Exception {
        LiveSessionContentActivity live = (LiveSessionContentActivity) join("LIVE-1");
        List<JsonElement[]> asked = new CopyOnWriteArrayList<>();
        HubProxy hub = teacher("LiveSessionHub");
        // The handler receives the hub method's arguments as a JsonElement array, and the list is
        // copy-on-write because the handler runs on the connection's thread while the test thread
        // reads the list.
        hub.subscribe("StudentAddQa").addReceivedHandler(asked::add);
        app.await("the live hub", () -> live.startFuture != null && live.startFuture.isDone());

        live.findViewById(R.id.sessionQuestionSendBtn).performClick();
        app.type(live, R.id.liveQuestionSendContent, "Why is the sky blue?");
        live.findViewById(R.id.liveQuestionSendBtn).performClick();
        app.await("the question in the list", () -> "1".contentEquals(((Button) live.findViewById(R.id.sessionQuestionListBtn)).getText()));
        app.await("the question at the teacher", () -> asked.size() == 1);
        // The question text is read from the third argument, at index 2, of StudentAddQa.
        assertEquals("Why is the sky blue?", asked.get(0)[2].getAsString());
    }

    @Test
    public void theTeacherSendsTheClassToAQuestion() throws Exception {
        SessionContentV3Activity player = (SessionContentV3Activity) join("CLASS-7");
        HubProxy hub = teacher("ExamHub");
        app.await("the lesson hub", () -> player.connectFuture != null && player.connectFuture.isDone());
        // Blocking on the invoke's future for up to 10 s ensures the server has taken the call
        // before the app is watched for the new page.
        hub.invoke("SendQuestion", "q-opinion", "s-class").get(10, TimeUnit.SECONDS);
        app.await("the page the teacher sent", () -> player.currentQuestion != null && "q-opinion".equals(player.currentQuestion.getId())
                && String.valueOf(player.getWebView().getUrl()).contains("content/html/q-opinion"));
    }

    /** The student joins a session by its code, picks herself and logs in: the screen that opens. */
    private Activity join(String code) throws Exception {
        Activity login = app.start();
        login.findViewById(R.id.qrCodeLayout).performClick();
        Activity codeScreen = app.next(login);
        app.type(codeScreen, R.id.sessionCodeText, code);
        codeScreen.findViewById(R.id.mBtnGo).performClick();
        Activity list = app.next(codeScreen);
        HorizontalListView students = list.findViewById(R.id.mGVStudent);
        app.await("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() > 0);
        // Every entry whose user name matches is clicked, with a null view and with both position
        // and id set to i.
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            if ("student.kim".equals(((UserProfile2) students.getAdapter().getItem(i)).getUserName()))
                students.performItemClick(null, i, i);
        }
        Activity item = app.next(list);
        app.type(item, R.id.student_item_input_password, "Kim#2024");
        item.findViewById(R.id.btn_sgin_in).performClick();
        // The assignment keeps the final screen so that stop can leave it.
        return screen = app.next(item);
    }

    /** The teacher's side: another client of the hub on the lesson source. */
    private HubProxy teacher(String hubName) throws Exception {
        teacher = new HubConnection(app.cloud.url());
        // signalr4j requires hub proxies to be created before the connection starts, so
        // createHubProxy comes before start.
        HubProxy hub = teacher.createHubProxy(hubName);
        // start blocks for up to 10 s and throws a TimeoutException if the hub does not connect in
        // time.
        teacher.start().get(10, TimeUnit.SECONDS);
        return hub;
    }
}
