/*
 * Checks the main screen's session lists after a real login. A test logs in with app.login, opens
 * a tab with Views.tab (which waits until the tab's fragment page shows a given text), taps
 * buttons found by id or text, and waits with app.await for the result. A download and a delete
 * are confirmed in two ways: the session's row in SessionRepository, and the row's download or
 * upload button swapping. The teacher test starts from the other launcher entry and plays the web
 * login page's part itself, over HTTP and through the page's JavaScript interface.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.service.ServerFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;

import app.database.dao.SessionRepository;

/**
 * The session lists: a session opens, is downloaded through the embedded server and deleted; the
 * tag list opens the sessions of a tag; public sessions; the teacher's session list.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListJobsTest {
    private AppStart app;
    /**
     * Set by each test from app.login, which is cast to MainActivityV4.
     */
    private MainActivityV4 main;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aSessionIsDownloadedThroughTheEmbeddedServerAndDeleted() throws Exception {
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        View myStuff = Views.tab(app, main, R.id.mainTabMyStuff, "myStuff", "Numbers");
        // Views.tab has already waited for the fragment tagged "myStuff", so this lookup finds it.
        // Its operationPopup holds the buttons the row's taps open.
        SessionListNewFragment fragment = (SessionListNewFragment) main.getSupportFragmentManager().findFragmentByTag("myStuff");
        Views.find(myStuff, R.id.sessionDownloadBtn).performClick();
        fragment.operationPopup.getDownloadButton().performClick();
        SessionRepository database = new SessionRepository(main);
        // The database row appears first, then the row's download button is replaced by an upload
        // button. Both are awaited because each happens after the tap returns.
        app.await("the session in the embedded server's database", () -> database.getSessionById("s-numbers") != null);
        app.await("the downloaded session ready to upload", () -> Views.find(myStuff, R.id.sessionUploadBtn) != null);

        // A long click on the upload button opens the popup that holds the delete entry.
        Views.find(myStuff, R.id.sessionUploadBtn).performLongClick();
        fragment.operationPopup.getContentView().findViewById(R.id.courseBookDelete).performClick();
        // Deleting undoes both signs, in the same order as the download.
        app.await("the session gone from the embedded server's database", () -> database.getSessionById("s-numbers") == null);
        app.await("the session ready to download again", () -> Views.find(myStuff, R.id.sessionDownloadBtn) != null);
    }

    @Test
    public void aSessionOpensFromItsList() throws Exception {
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        // The lecture tab is ready once "Class quiz" shows. Its join button starts the lesson for
        // that session.
        View lecture = Views.tab(app, main, R.id.mainTabLecture, "lecture", "Class quiz");
        Views.find(lecture, R.id.sessionJoinBtn).performClick();
        Intent lesson = app.started(main);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("s-class", lesson.getStringExtra("mySessionId"));
    }

    @Test
    public void theTagListOpensTheSessionsOfATag() throws Exception {
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        main.findViewById(R.id.mainTagListBtn).performClick();
        Activity tags = app.next(main);
        assertEquals(TagListActivity_.class, tags.getClass());
        View tagList = tags.findViewById(R.id.mLVList_Tag);
        // The tags load after the screen opens, hence the wait before looking for the row.
        app.await("the school's tags", () -> Views.text(tagList, "Numbers") != null);

        // clickRow climbs from the text view to its row in the list and performs the list's item
        // click.
        Views.clickRow(Views.text(tagList, "Numbers"));
        Activity sessions = app.next(tags);
        assertEquals(SessionListActivity_.class, sessions.getClass());
        View selfPaced = sessions.findViewById(R.id.mLVSession_Self);
        app.await("the tag's sessions", () -> Views.text(selfPaced, "Numbers") != null);
    }

    @Test
    public void theSchoolsPublicAccountSeesThePublicSessions() throws Exception {
        // The guest account's public tab lists the public sessions and not a student's own.
        main = (MainActivityV4) app.login("guest", "guest");
        View open = Views.tab(app, main, R.id.mainTabPublic, "public", "Open lab");
        assertNotNull(Views.text(open, "Open day"));
        assertEquals(null, Views.text(open, "Numbers"));
    }

    /**
     * This is the only test here that sets the application class.
     */
    @Test
    @Config(application = EQLApplication.class)
    public void theTeacherSeesTheSelfPacedSessionsWithoutACourseBook() throws Exception {
        // the app runs; the user starts its other launcher entry, the Setting / Student / Teacher chooser
        app.start();
        // app.start runs the app first; then the test opens the chooser screen through its
        // launcher intent.
        Activity start = app.open(app.launcher(MainActivity_.class));
        start.findViewById(R.id.mBtnTeacher).performClick();
        Activity web = app.next(start);
        assertEquals(TeacherLoginActivity_.class, web.getClass());
        // what the web view does with the lesson source's login page: the teacher submits its form,
        // first with a wrong password; the page keeps the login cookie and hands the roles to the app
        WebView view = web.findViewById(R.id.mWVLoginPage);
        // The web view loads its page after the screen opens, so the test waits for an address to
        // be loaded.
        app.await("the login page", () -> shadowOf(view).getLastLoadedUrl() != null);
        String url = shadowOf(view).getLastLoadedUrl();
        // The test fetches the login page itself and reads the form from it.
        String form = ServerFixture.http("GET", url, null).body;
        // The regex takes the form's action attribute, with (?s) letting .* cross line breaks. The
        // action is then resolved against the page's address, so a relative action works.
        String action = new URL(new URL(url), form.replaceFirst("(?s).*<form[^>]*action=\"([^\"]*)\".*", "$1")).toString();
        // A wrong password comes back as the login page with an error message.
        assertTrue(ServerFixture.http("POST", action, "userName=teacher.lee&password=wrong").body.contains("The user name or password is incorrect."));
        // The password is URL-encoded because it holds '#'.
        ServerFixture.Reply login = ServerFixture.http("POST", action, "userName=teacher.lee&password=" + URLEncoder.encode("Lee#2024", "UTF-8"));
        // The login cookie is stored for the page's address, so requests made through
        // CookieManager for that address carry it.
        CookieManager.getInstance().setCookie(url, login.cookie);
        // The interface registered as "androidEQ" is called as the page's script would call it.
        // setAccessible allows the call even if the object's class is not public.
        Object page = shadowOf(view).getJavascriptInterface("androidEQ");
        Method roles = page.getClass().getMethod("getUserRoles", String.class);
        roles.setAccessible(true);
        // The roles string is the value of the response page's hidden input with id "roles".
        roles.invoke(page, login.body.replaceFirst("(?s).*id=\"roles\" value=\"([^\"]*)\".*", "$1"));

        // Handing over the roles moves the app from the web login to the teacher's session screen.
        Activity sessions = app.next(web);
        assertEquals(TeacherSessionActivity_.class, sessions.getClass());
        View list = sessions.findViewById(R.id.mLVSessionList);
        // Both self-paced sessions must appear, and the two others asserted below must not.
        app.await("the teacher's sessions", () -> Views.text(list, "Numbers") != null && Views.text(list, "Open day") != null);
        assertEquals(null, Views.text(list, "Class quiz"));
        assertEquals(null, Views.text(list, "Motion"));
    }
}
