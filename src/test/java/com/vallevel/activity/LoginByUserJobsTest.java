/*
 * Runs the login flows that begin at the app's start screen: a failed and then successful password
 * login, sign-up through the school picker, sign-up with an unknown school code, a
 * forgotten-password lookup, and the older menu-based login for a student, the public account and
 * a teacher. login checks that the first screen is the login-by-user activity before each flow
 * starts. fill types one fixed set of sign-up fields, with only the school code varying between
 * tests. Outcomes are read from intent extras, dialog text, or a view state the test waits for.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.core.EQLApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * The login-by-user screen's jobs from the standard app's start: logging in, signing up with a school
 * code, a forgotten password; and the older login screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class)
public class LoginByUserJobsTest {
    private AppStart app;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Starts the app and fails at once if the first screen is not the login-by-user activity.
     */
    private Activity login() throws Exception {
        Activity login = app.start();
        assertEquals(LoginByUserActivity_v3_.class, login.getClass());
        return login;
    }

    @Test
    public void aStudentLogsInToTheMainScreenWithHerPasswordOnly() throws Exception {
        Activity login = login();
        app.type(login, R.id.usernameText, "student.kim");
        app.type(login, R.id.passwordText, "Ortiz#2024");
        login.findViewById(R.id.mBtnGo).performClick();
        // A wrong password keeps the student on the login screen: the dialog text is checked, and
        // no activity was started.
        assertEquals("The user name or password is incorrect.", app.dialog());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // the user reads the message and closes it; the login button takes taps 2 s apart
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Thread.sleep(2100);

        app.type(login, R.id.passwordText, "Kim#2024");
        login.findViewById(R.id.mBtnGo).performClick();

        Activity main = app.next(login);
        assertEquals(MainActivityV4_.class, main.getClass());
        // The main screen receives the student's id, school and role as intent extras.
        assertEquals("usr-student-kim", main.getIntent().getStringExtra("myStudentId"));
        assertEquals("sch-riverside", main.getIntent().getStringExtra("loginSchool"));
        assertEquals("Student", main.getIntent().getStringExtra("loginRole"));
    }

    @Test
    public void aNewStudentSignsUpWithASchoolCodeAndIsLoggedIn() throws Exception {
        Activity login = login();
        login.findViewById(R.id.signUpV4Btn).performClick();
        Activity reg = app.next(login);
        assertEquals(RegActivity_v4_.class, reg.getClass());
        fill(reg, "sch-riverside");
        reg.findViewById(R.id.submitBtn).performClick();

        Activity select = app.next(reg);
        assertEquals(SelectSchoolActivity_.class, select.getClass());
        RecyclerView schools = select.findViewById(R.id.recyclerView);
        app.await("the schools", () -> schools.getChildCount() > 0);
        schools.getChildAt(0).findViewById(R.id.schoolItem).performClick();
        select.findViewById(R.id.submitBtn).performClick();
        // Each finished screen's result is handed back to the screen that started it: first the
        // school picker to sign-up, then sign-up to login, after which login opens the main
        // screen.
        app.result(select, reg);
        app.result(reg, login);

        assertEquals(MainActivityV4_.class, app.next(login).getClass());
    }

    @Test
    public void signUpWithAnUnknownSchoolCodeSaysNoSchoolWasFound() throws Exception {
        Activity login = login();
        login.findViewById(R.id.signUpV4Btn).performClick();
        Activity reg = app.next(login);
        fill(reg, "no-such-school");
        reg.findViewById(R.id.submitBtn).performClick();
        // The expected text comes from the app's string resource rather than a literal, so a
        // change of wording does not break the test.
        assertEquals(reg.getString(R.string.reg_v4_school_not_found), app.dialog());
    }

    @Test
    public void aForgottenPasswordNamesTheSchoolContact() throws Exception {
        Activity login = login();
        login.findViewById(R.id.forgetPasswordV4Btn).performClick();
        Activity forget = app.next(login);
        assertEquals(ForgetActivity_v4_.class, forget.getClass());
        app.type(forget, R.id.usernameEdit, "ben.kim@riverside.test");
        forget.findViewById(R.id.submitBtn).performClick();
        // The submit section is hidden once the lookup has answered, and only after that is the
        // info text read.
        app.await("the form to close", () -> forget.findViewById(R.id.submitLayout).getVisibility() == View.GONE);
        String info = ((TextView) forget.findViewById(R.id.infoText)).getText().toString();
        assertTrue(info, info.contains("School office: office@riverside.test"));
    }

    @Test
    public void theOlderLoginKeepsAStudentAndOpensPublicSessionsForThePublicAccount() throws Exception {
        // the app runs; the user starts its other launcher entry, the Setting / Student / Teacher chooser
        app.start();
        // MainActivity_ is opened through its own launcher intent while the app is already
        // running.
        Activity menu = app.open(app.launcher(MainActivity_.class));
        menu.findViewById(R.id.mBtnStudent).performClick();
        Activity login = app.next(menu);
        assertEquals(LoginActivity_.class, login.getClass());

        app.type(login, R.id.mTVUserName, "student.kim");
        app.type(login, R.id.mTVPassword, "Kim#2024");
        login.findViewById(R.id.mBtnStudent).performClick();
        // The student login is checked through the application's stored user rather than through a
        // new screen.
        app.await("the student", () -> "usr-student-kim".equals(EQLApplication.getInstance().getUserInfo().getId()));

        // The same login screen then takes the public account, which opens the public session
        // list.
        app.type(login, R.id.mTVUserName, "guest");
        app.type(login, R.id.mTVPassword, "guest");
        login.findViewById(R.id.mBtnStudent).performClick();
        Activity sessions = app.next(login);
        assertEquals(PublicSessionListActivity_.class, sessions.getClass());
        assertFalse(sessions.isFinishing());
        View list = sessions.findViewById(R.id.mLVSession_Public);
        app.await("the public sessions", () -> Views.text(list, "Open day") != null && Views.text(list, "Open lab") != null);
        app.type(sessions, R.id.searchTopicText, "lab");
        sessions.findViewById(R.id.searchTopicBtn).performClick();
        // The search counts as done once "Open day" has left the list, and "Open lab" must still
        // be there.
        app.await("the search", () -> Views.text(list, "Open day") == null);
        assertTrue(Views.text(list, "Open lab") != null);

        login.findViewById(R.id.mBtnTeacher).performClick();
        Activity teacher = app.next(login);
        assertEquals(TeacherLoginActivity_.class, teacher.getClass());
        WebView page = teacher.findViewById(R.id.mWVLoginPage);
        // The teacher screen's web view must load the source's base URL exactly.
        app.await("the login page", () -> app.cloud.url().equals(shadowOf(page).getLastLoadedUrl()));
    }

    /**
     * Types the same sign-up fields for every test; only the school code differs, chosen either to
     * match a school or to miss.
     */
    private void fill(Activity reg, String schoolCode) {
        app.type(reg, R.id.usernameEdit, "eli.new");
        app.type(reg, R.id.passEdit, "Secret#1");
        app.type(reg, R.id.firstNameEdit, "Eli");
        app.type(reg, R.id.lastNameEdit, "New");
        app.type(reg, R.id.emailEdit, "eli.new@riverside.test");
        app.type(reg, R.id.schoolCodeEdit, schoolCode);
    }
}
