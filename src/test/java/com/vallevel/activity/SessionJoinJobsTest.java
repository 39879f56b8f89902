/*
 * Drives the join-by-code flow through the real screens. codeScreen opens the session-code screen
 * from the login screen, go types a code and taps Go, and pick waits for the student list to fill
 * and taps a student. Each helper returns the activity that follows, so a test chains them and
 * stops at the step it checks. A test ends by checking the next screen's class, the started
 * intent's mySessionId extra, or the text of a dialog. A new AppStart is made before each test and
 * stopped after it.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.UserProfile2;
import com.vallevel.fragment.setting.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Joining a session from the login screen's session-code screen: by its code or a QR code, then
 * picking oneself from the session's students and logging in; public sessions and unknown codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class)
public class SessionJoinJobsTest {
    /**
     * Made in start() and stopped in stop(), so each test starts the app itself.
     */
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
     * The cast fails with a ClassCastException if tapping qrCodeLayout opens any screen other than
     * the session-code screen.
     */
    private LoginBySessionCodeActivity_v3 codeScreen() throws Exception {
        Activity login = app.start();
        login.findViewById(R.id.qrCodeLayout).performClick();
        return (LoginBySessionCodeActivity_v3) app.next(login);
    }

    /**
     * The code is typed before Go is tapped, so the click sees it. The result is whatever screen
     * opens next, and callers check it by class.
     */
    private Activity go(LoginBySessionCodeActivity_v3 screen, String code) throws Exception {
        app.type(screen, R.id.sessionCodeText, code);
        screen.findViewById(R.id.mBtnGo).performClick();
        return app.next(screen);
    }

    /**
     * Taps every row whose UserProfile2 user name equals userName. If no row matches, nothing is
     * tapped and app.next gets no new screen to return.
     */
    private Activity pick(Activity list, String userName) throws Exception {
        HorizontalListView students = list.findViewById(R.id.mGVStudent);
        // The student list fills after the screen opens. Without this wait the loop below could
        // see zero rows and tap nothing.
        app.await("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() > 0);
        // The position is passed as both position and id, with no row view.
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            if (userName.equals(((UserProfile2) students.getAdapter().getItem(i)).getUserName()))
                students.performItemClick(null, i, i);
        }
        return app.next(list);
    }

    @Test
    public void aStudentJoinsBySessionCodePicksHerselfAndOpensTheLesson() throws Exception {
        // A known code leads to the student list, not straight to the lesson.
        Activity list = go(codeScreen(), "NUM-101");
        assertEquals(StudentListActivity_v2_.class, list.getClass());
        Activity item = pick(list, "student.kim");
        assertEquals(StudentItemLoginActivity_.class, item.getClass());
        app.type(item, R.id.student_item_input_password, "Kim#2024");
        item.findViewById(R.id.btn_sgin_in).performClick();

        // The lesson is checked by the intent started from the student login, by its class name
        // and mySessionId.
        Intent lesson = app.started(item);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("s-numbers", lesson.getStringExtra("mySessionId"));
    }

    @Test
    public void aWrongPasswordKeepsTheStudentOnHerLogin() throws Exception {
        // A second student is picked but given the first student's password, so the sign-in must
        // be refused.
        Activity item = pick(go(codeScreen(), "NUM-101"), "student.ortiz");
        app.type(item, R.id.student_item_input_password, "Kim#2024");
        item.findViewById(R.id.btn_sgin_in).performClick();
        assertEquals("The user name or password is incorrect.", app.dialog());
        // The login screen stays open after the error dialog.
        assertFalse(item.isFinishing());
    }

    @Test
    public void aQrCodeNamesTheLessonSourceAndTheSessionCode() throws Exception {
        LoginBySessionCodeActivity_v3 screen = codeScreen();
        // A hotspot setting is saved before the scan is handled. The QR text is JSON naming the
        // local host, the port of app.cloud, the session code and the session type.
        SettingHotspotActivity.saveSetting(new DataHolder.Data("127.0.0.1", "1", 2), 2, app.app);
        screen.handleResult(new Result("{\"host\":\"127.0.0.1\",\"port\":" + app.cloud.getListeningPort()
                + ",\"sessionCode\":\"CLASS-7\",\"sessionType\":\"Interactive\"}", null, null, BarcodeFormat.QR_CODE));
        // The scanned code fills the field exactly as written.
        assertEquals("CLASS-7", ((EditText) screen.findViewById(R.id.sessionCodeText)).getText().toString());

        screen.findViewById(R.id.mBtnGo).performClick();
        Activity list = app.next(screen);
        assertEquals(StudentListActivity_v2_.class, list.getClass());
        // Tapping Go afterwards behaves as if the code had been typed, and the list carries the
        // session's id.
        assertEquals("s-class", list.getIntent().getStringExtra("mySessionId"));
    }

    @Test
    public void aQrCodeOfAnAddressGivesItsSessionCode() throws Exception {
        LoginBySessionCodeActivity_v3 screen = codeScreen();
        // An address QR carries the code in its sessioncode query parameter.
        screen.handleResult(new Result("http://127.0.0.1:" + app.cloud.getListeningPort() + "/join?sessioncode=NUM-101",
                null, null, BarcodeFormat.QR_CODE));
        // The field receives the code in lower case, unlike the JSON QR above, which keeps its
        // case.
        assertEquals("num-101", ((EditText) screen.findViewById(R.id.sessionCodeText)).getText().toString());
    }

    @Test
    public void aPublicSessionLogsInWithoutAnAccountAndOpensTheLesson() throws Exception {
        LoginBySessionCodeActivity_v3 screen = codeScreen();
        app.type(screen, R.id.sessionCodeText, "OPEN-1");
        screen.findViewById(R.id.mBtnGo).performClick();
        // A public session opens the lesson directly, so the test reads the started intent rather
        // than a next screen.
        Intent lesson = app.started(screen);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
    }

    @Test
    public void aSessionOpenToRegistrationTakesInAStudentOfItsSchool() throws Exception {
        // This code leads to an account login, not to a student list.
        Activity login = go(codeScreen(), "SIGNUP-1");
        assertEquals(LoginExtendActivity_.class, login.getClass());
        app.type(login, R.id.usernameText, "student.ortiz");
        app.type(login, R.id.passwordText, "Ortiz#2024");
        login.findViewById(R.id.mBtnGo).performClick();
        Intent lesson = app.started(login);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("s-signup", lesson.getStringExtra("mySessionId"));
    }

    @Test
    public void aNewStudentRegistersForTheSessionAndOpensTheLesson() throws Exception {
        Activity login = go(codeScreen(), "SIGNUP-1");
        // The sign-up button must be visible on this screen before it is tapped.
        assertEquals(View.VISIBLE, login.findViewById(R.id.signUpV4Btn).getVisibility());
        login.findViewById(R.id.signUpV4Btn).performClick();
        Activity register = app.next(login);
        assertEquals(StudentRegisterActivity_.class, register.getClass());
        // The register screen is opened with registration type 2.
        assertEquals(2, register.getIntent().getIntExtra("mRegType", 0));
        app.type(register, R.id.firstNameEdit, "Fay");
        app.type(register, R.id.lastNameEdit, "New");
        app.type(register, R.id.emailEdit, "fay.new@riverside.test");
        app.type(register, R.id.passEdit, "Secret#1");
        register.findViewById(R.id.signUpBtn).performClick();

        Intent lesson = app.started(register);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("s-signup", lesson.getStringExtra("mySessionId"));
        // Registering also sets RESULT_OK on the register screen.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void anUnknownCodeIsReported() throws Exception {
        LoginBySessionCodeActivity_v3 screen = codeScreen();
        app.type(screen, R.id.sessionCodeText, "NOPE-0");
        // No next screen is expected here. The check is the dialog shown on the code screen.
        screen.findViewById(R.id.mBtnGo).performClick();
        assertEquals("The session was not found.", app.dialog());
    }
}
