package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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


/**
 * The login-by-user screen's jobs after the app's start: logging in, signing up with a school
 * code, a forgotten password; and the older login screens.
 */
@RunWith(RobolectricTestRunner.class)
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

    private Activity login() throws Exception {
        app.start();
        return app.open(new Intent(app.app, LoginByUserActivity_v3_.class));
    }

    @Test
    public void aStudentLogsInToTheMainScreen() throws Exception {
        Activity login = login();
        app.type(login, R.id.usernameText, "student.kim");
        app.type(login, R.id.passwordText, "Kim#2024");
        login.findViewById(R.id.mBtnGo).performClick();

        Activity main = app.next(login);
        assertEquals(MainActivityV4_.class, main.getClass());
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
        app.await("the form to close", () -> forget.findViewById(R.id.submitLayout).getVisibility() == View.GONE);
        String info = ((TextView) forget.findViewById(R.id.infoText)).getText().toString();
        assertTrue(info, info.contains("School office: office@riverside.test"));
    }

    @Test
    public void theOlderLoginKeepsAStudentAndOpensPublicSessionsForThePublicAccount() throws Exception {
        app.start();
        Activity menu = app.open(new Intent(app.app, MainActivity_.class));
        menu.findViewById(R.id.mBtnStudent).performClick();
        Activity login = app.next(menu);
        assertEquals(LoginActivity_.class, login.getClass());

        app.type(login, R.id.mTVUserName, "student.kim");
        app.type(login, R.id.mTVPassword, "Kim#2024");
        login.findViewById(R.id.mBtnStudent).performClick();
        app.await("the student", () -> "usr-student-kim".equals(EQLApplication.getInstance().getUserInfo().getId()));

        app.type(login, R.id.mTVUserName, "guest");
        app.type(login, R.id.mTVPassword, "guest");
        login.findViewById(R.id.mBtnStudent).performClick();
        assertEquals(PublicSessionListActivity_.class, app.next(login).getClass());

        login.findViewById(R.id.mBtnTeacher).performClick();
        Activity teacher = app.next(login);
        assertEquals(TeacherLoginActivity_.class, teacher.getClass());
        WebView page = teacher.findViewById(R.id.mWVLoginPage);
        app.await("the login page", () -> app.cloud.url().equals(shadowOf(page).getLastLoadedUrl()));
    }

    private void fill(Activity reg, String schoolCode) {
        app.type(reg, R.id.usernameEdit, "eli.new");
        app.type(reg, R.id.passEdit, "Secret#1");
        app.type(reg, R.id.firstNameEdit, "Eli");
        app.type(reg, R.id.lastNameEdit, "New");
        app.type(reg, R.id.emailEdit, "eli.new@riverside.test");
        app.type(reg, R.id.schoolCodeEdit, schoolCode);
    }
}
