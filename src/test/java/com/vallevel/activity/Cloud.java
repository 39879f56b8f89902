package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.core.EQLApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * Calls on the lesson source that the screens under test do not make themselves: the pages their
 * web views load, and the answers a student gave in the lesson player.
 */
class Cloud {

    /** The address the screen's web view was given, once the cookies are in. */
    static String shownUrl(AppStart app, Activity screen) throws Exception {
        WebView web = screen.findViewById(R.id.mWebPage);
        // The page is loaded only after the screen has set the cookies, so this waits for the
        // first loaded URL.
        app.await("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page as a web view of the app gets it, with the user's cookies. */
    static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only name=value goes over, one Cookie header per cookie, with no domain or path
        // matching.
        for (Cookie cookie : EQLApplication.getInstance().getCookieStore().getCookies())
            connection.addRequestProperty("Cookie", cookie.getName() + "=" + cookie.getValue());
        return read(connection);
    }

    /** The cookie the lesson source's login hands out. */
    static String login(AppStart app, String user, String password) throws Exception {
        // url() has to end with "/" since paths are appended without one. Values are URL-encoded
        // so a "#" as in "Kim#2024" does not cut the query short.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.cloud.url() + "api/login?userName=" + URLEncoder.encode(user, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8")).openConnection();
        read(connection);
        // With several Set-Cookie headers only the last is returned; null if there is none.
        return connection.getHeaderField("Set-Cookie");
    }

    /** What the lesson player sends when the student answers the questions right and ends the session. */
    static void finish(AppStart app, String sessionId, String... questionIds) throws Exception {
        // Each answer is sent before the session is ended. All answers are "B", marked correct,
        // for the one student usr-student-kim.
        for (String questionId : questionIds)
            send(app, "api/answer", "{\"sessionId\":\"" + sessionId + "\",\"questionId\":\"" + questionId
                    + "\",\"studentId\":\"usr-student-kim\",\"answerContent\":\"B\",\"isCorrect\":true}");
        send(app, "api/session/" + sessionId + "/student/usr-student-kim/end?status=IsFinished", "");
    }

    private static void send(AppStart app, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(app.cloud.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        // Needed before getOutputStream for a request with a body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        read(connection);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        // Checked before reading, because getInputStream throws on an error status and would hide
        // the status code.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
