/*
 * Shared JUnit ExternalResource for the server tests. before() initialises settings, saves the
 * server address, the port and HttpService.utilsInitialized, and then drops and recreates all
 * tables; after() drops the tables and restores the saved values. The static helpers write rows
 * through the DAOs, make single HttpURLConnection calls, pick adjacent free ports and poll the
 * main looper. seedClassroom and addSession need the tables that before() created.
 */
package com.vallevel.standard.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.NamedCount;
import com.vallevel.standard.service.database.contract.SessionResponse;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.database.dao.DownloadProgressDao;
import app.database.dao.RoleDao;
import app.database.dao.SchoolDao;
import app.database.dao.SessionRepository;
import app.database.dao.SessionStudentDao;
import app.database.dao.UserDao;
import app.database.dao.UserRoleDao;
import app.database.sqlite.AppDatabaseHelper;

/**
 * What the server tests share. As a rule: each test starts on an empty database (tables created)
 * and leaves none behind, and the server address it sets is put back. Besides: a school whose
 * teacher (bob) and student (alice, password "secret" for both) share a downloaded session, stored
 * through the DAOs; plain HTTP calls on loopback; free ports; polling with a deadline while the
 * main looper runs.
 */
public final class ServerFixture extends ExternalResource {
    /**
     * Fixed ids shared by the seed helpers and the tests; addUser always files users under SCHOOL,
     * and addSession always makes TEACHER the owner.
     */
    public static final String SCHOOL = "school-1";
    public static final String STUDENT = "student-1";
    public static final String TEACHER = "teacher-1";
    public static final String SESSION = "session-1";

    private String localAddress;
    private int httpPort;
    /**
     * Saved so that after() can put the flag back; ConsoleStart clears the same flag for each new
     * console.
     */
    private boolean utilsInitialized;

    @Override
    protected void before() {
        Application context = RuntimeEnvironment.getApplication();
        // Settings are initialised before the address and port are read, so the saved values are
        // the initialised ones.
        Utils.initSettings(context);
        localAddress = Utils.getLocalAddress();
        httpPort = Utils.getHttpPort();
        utilsInitialized = HttpService.utilsInitialized;
        // Dropping before creating gives every test empty tables, whatever an earlier test left
        // behind.
        AppDatabaseHelper.getInstance(context).dropAllTables();
        AppDatabaseHelper.getInstance(context).createAllTables();
    }

    @Override
    protected void after() {
        // Only drops the tables; the next before() creates them again.
        AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).dropAllTables();
        Utils.setLocalServer(localAddress, httpPort);
        HttpService.utilsInitialized = utilsInitialized;
    }

    public static void seedClassroom(Context context) {
        School school = new School();
        school.setId(SCHOOL);
        school.setSchoolName("North School");
        new SchoolDao(context).replaceSchool(school);
        addUser(context, STUDENT, "alice", "Student");
        addUser(context, TEACHER, "bob", "Teacher");
        // Null dates give the shared session no date window.
        addSession(context, SESSION, null, null);
        // Only the student is joined; the teacher is tied to the session as its owner.
        new SessionStudentDao(context).joinSession(SESSION, STUDENT);
    }

    static void addUser(Context context, String id, String userName, String roleName) {
        Role role = new Role();
        // The role id is derived from the lower-cased name, e.g. "Student" becomes "role-student",
        // so two users with the same role name share one role id.
        role.setId("role-" + roleName.toLowerCase());
        role.setName(roleName);
        new RoleDao(context).replaceRole(role);

        UsersBase user = new UsersBase();
        user.setId(id);
        user.setUserName(userName);
        // The plain password goes into the hash field as it is.
        user.setPasswordHash("secret");
        user.setSchoolId(SCHOOL);
        user.setActiveFlag(true);
        new UserDao(context).saveUserBase(user);

        UserRoleBase userRole = new UserRoleBase();
        userRole.setUserId(id);
        userRole.setRoleId(role.getId());
        new UserRoleDao(context).replaceUserRole(userRole);
    }

    /**
     * An active session of the teacher with the given date window, recorded as downloaded.
     */
    public static void addSession(Context context, String id, String startDate, String endDate) {
        SessionBase session = new SessionBase();
        session.setId(id);
        session.setTitle("Session " + id);
        session.setOwnerId(TEACHER);
        session.setStatus(SessionResponse.SessionStatus.Active.value);
        session.setStartDate(startDate);
        session.setEndDate(endDate);
        session.setDateAdded(new Date());
        new SessionRepository(context).saveSessionBase(session);
        // Records the session as downloaded, with count "1" and the Session data type.
        new DownloadProgressDao(context).markComplete(new NamedCount(id, "1", DownloadProgressBase.DataTypeEnum.Session.value));
    }

    /**
     * Two free ports in a row: the HTTP API's and the websocket hub's next to it.
     */
    public static int freePortPair() throws IOException {
        // Asks the OS for an ephemeral port by binding port 0 and closes it, then checks the port
        // above it. E.g. if 50123 is handed out, 50124 must also bind, or the loop tries again.
        while (true) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Port 65535 has no successor, so it cannot start a pair.
            if (port >= 65535)
                continue;
            // Binding port + 1 proves only that it is free at that moment; try-with-resources
            // closes both sockets before the caller uses them.
            try (ServerSocket next = new ServerSocket(port + 1)) {
                return port;
            } catch (IOException taken) {
                // try another pair
            }
        }
    }

    /**
     * The status code, the Set-Cookie header (null if absent) and the body text of one call.
     */
    public static final class Reply {
        public int status;
        public String cookie;
        public String body;
    }

    /**
     * One HTTP call; headers come as name, value pairs.
     */
    public static Reply http(String method, String url, String body, String... headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // Only complete pairs are applied. E.g. five header arguments set pairs (0,1) and (2,3),
        // and the fifth is ignored.
        for (int i = 0; i + 1 < headers.length; i += 2)
            connection.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null) {
            connection.setDoOutput(true);
            // Set after the header loop, so a caller's own Content-Type is replaced whenever a
            // body is sent.
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        Reply reply = new Reply();
        // getResponseCode sends the request and reads the status line.
        reply.status = connection.getResponseCode();
        // If the header is repeated, getHeaderField returns only its last value.
        reply.cookie = connection.getHeaderField("Set-Cookie");
        // For status 400 and above, getInputStream throws, so the error stream is read instead; it
        // can be null, which gives an empty body.
        InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        reply.body = in == null ? "" : read(in);
        connection.disconnect();
        return reply;
    }

    public static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // A read into a non-empty buffer returns at least one byte or -1, so "> 0" ends the
            // loop only at the end of the stream.
            while ((n = input.read(buffer)) > 0)
                bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 seconds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only while the condition is false. Each round sleeps 50 ms and
        // then runs all pending main-looper work, so the code being waited on can make progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
