/*
 * Launches a CloudServer, saves its host and port, with model 1, in the service console's
 * settings, and starts the console, so that the embedded server at local talks to that cloud. Each
 * test calls the embedded server over HTTP. The results are checked in two places: on the embedded
 * server's API, for what it stored, and directly at the cloud, for what it received. Downloads and
 * uploads carry the teacher's access token, taken from an online login of teacher.lee. After each
 * test the console stops first and the cloud server after it.
 */
package com.vallevel.standard.service.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallevel.standard.service.ConsoleStart;
import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.ServerFixture.Reply;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import cloud.standin.CloudServer;

/**
 * The embedded server's online jobs against the cloud stand-in, from the service console's start
 * with the stand-in as its saved cloud host and port: login, downloads into the server's
 * database and the upload of answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CloudJobsTest {
    private final ConsoleStart console = new ConsoleStart();
    private CloudServer cloud;
    private String local;

    @Before
    public void start() throws Exception {
        // The port is read back with getListeningPort instead of being fixed in the test.
        cloud = CloudServer.launch(0);
        // The settings are written before console.start(), so the start uses the cloud's host and
        // port.
        console.settings().edit().putString("ServiceSystemSetting_Host", "127.0.0.1")
                .putString("ServiceSystemSetting_Port", String.valueOf(cloud.getListeningPort()))
                .putInt("ServiceSystemSetting_Model", 1).commit();
        console.start();
        // local ends in a slash, so API paths such as api/answer are appended directly.
        local = Utils.getOrigin() + "/";
    }

    @After
    public void stop() {
        console.stop();
        cloud.stop();
    }

    @Test
    public void onlineLoginChecksTheAccountAtTheCloud() throws Exception {
        Reply login = login("student.kim", "Kim#2024", "Student");

        assertEquals(200, login.status);
        JSONObject user = new JSONObject(login.body);
        assertEquals("usr-student-kim", user.getString("userId"));
        // The server URL the login reports is the cloud's URL without its trailing slash.
        assertEquals(cloud.url().replaceAll("/$", ""), user.getString("serverUrl"));
        // The cookie value begins with the token from the login body.
        assertTrue(login.cookie, login.cookie.startsWith("EQ_Cookie=" + user.getString("token")));
        // The access token from the login is accepted by the cloud directly as a Bearer token.
        assertEquals(200, ServerFixture.http("GET", cloud.url() + "api/student/usr-student-kim", null,
                "Authorization", "Bearer " + user.getString("access_token")).status);

        Reply refused = login("student.kim", "wrong", "Student");
        assertEquals(400, refused.status);
        // A refused login answers 400 and carries the cloud's incorrect-credentials text.
        assertTrue(refused.body, refused.body.contains("The user name or password is incorrect."));
    }

    @Test
    public void sessionDownloadFillsTheServersDatabase() throws Exception {
        // A token the cloud does not accept makes the download fail with 400 before any data is
        // stored.
        assertEquals(400, download("api/session/s-class/teacher/usr-teacher-lee/download", "not-a-token").status);

        Reply download = download("api/session/s-numbers/teacher/usr-teacher-lee/download", teacherToken());
        assertEquals(download.body, 200, download.status);
        JSONArray sessions = new JSONArray(ServerFixture.http("GET", local + "api/session/student/usr-student-kim", null).body);
        // After the download, the student's session list holds just the downloaded session, with
        // code NUM-101, and its three contents.
        assertEquals(1, sessions.length());
        assertEquals("NUM-101", sessions.getJSONObject(0).getString("sessionCode"));
        JSONArray contents = new JSONArray(ServerFixture.http("GET", local + "api/session/s-numbers/contents", null).body);
        assertEquals(3, contents.length());
    }

    @Test
    public void courseBookDownloadFillsTheServersDatabase() throws Exception {
        // lessonId is sent empty.
        Reply download = download("api/coursebook/cb-physics/owner/usr-teacher-lee/download?lessonId=", teacherToken());
        assertEquals(download.body, 200, download.status);

        JSONObject book = new JSONObject(ServerFixture.http("GET", local + "api/coursebook/cb-physics", null).body);
        assertEquals("Physics Basics", book.getString("title"));
        assertEquals(2, book.getJSONArray("lessons").length());
        // Asking for lesson dk-forces returns the object with id s-forces.
        JSONObject lesson = new JSONObject(ServerFixture.http("GET", local + "api/coursebook/cb-physics/lesson/dk-forces/ownerId/usr-teacher-lee", null).body);
        assertEquals("s-forces", lesson.getString("id"));
    }

    @Test
    public void answersAreUploadedToTheCloud() throws Exception {
        String token = teacherToken();
        // The session must be downloaded first, so the answer posted next belongs to a session the
        // server holds.
        assertEquals(200, download("api/session/s-numbers/teacher/usr-teacher-lee/download", token).status);
        Reply answer = ServerFixture.http("POST", local + "api/answer",
                "{\"studentId\":\"usr-student-kim\",\"questionId\":\"q-sum\",\"sessionId\":\"s-numbers\",\"answerContent\":\"B\",\"isCorrect\":true}");
        assertEquals(answer.body, 200, answer.status);

        // The upload sends the token as an access_token header; afterwards the cloud reports a
        // score of 1 for the correct answer and marks the session Completed.
        Reply upload = ServerFixture.http("GET", local + "api/session/s-numbers/upload", null, "access_token", token);
        assertEquals(upload.body, 200, upload.status);
        JSONObject result = new JSONObject(ServerFixture.http("GET", cloud.url() + "api/Session/s-numbers/student/usr-student-kim/feedback", null).body);
        assertEquals(1, result.getInt("score"));
        assertEquals("Completed", new JSONObject(ServerFixture.http("GET", cloud.url() + "api/session/s-numbers", null).body).getString("status"));
    }

    /**
     * Only the password is URL-encoded: Kim#2024 holds '#', which would otherwise start a URL
     * fragment and cut the password down to Kim.
     */
    private Reply login(String userName, String password, String role) throws Exception {
        return ServerFixture.http("GET", local + "api/eql/login?isOffline=false&schoolId=sch-riverside&userName=" + userName
                + "&password=" + URLEncoder.encode(password, "UTF-8") + "&role=" + role, null);
    }

    /**
     * The cloud's token of the teacher, from the online login.
     */
    private String teacherToken() throws Exception {
        // Each call makes a new online login.
        return new JSONObject(login("teacher.lee", "Lee#2024", "Teacher").body).getString("access_token");
    }

    private Reply download(String path, String token) throws Exception {
        // Each download sends a time_stamp header built from System.nanoTime, so no two calls send
        // the same value.
        return ServerFixture.http("GET", local + path, null, "access_token", token, "time_stamp", "t-" + System.nanoTime());
    }
}
