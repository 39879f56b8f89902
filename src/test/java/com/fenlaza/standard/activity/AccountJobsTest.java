/*
 * Runs account tasks through the app's screens against the CloudServer that AppStart launches as
 * the lesson source. The tests cover the embedded server's answer after the start, registration
 * with a church choice, and the checks that stop registration. They also cover the
 * forgotten-password screen, a refused login, and a login remembered on a second login screen.
 * Each test gets its own AppStart and walks the screens with its next, result and await calls,
 * which run the main looper until the app's background work has produced the awaited state.
 */
package com.fenlaza.standard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.service.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The fenlaza screens' account jobs from the launcher: the embedded server after the start, a new
 * student's registration through the church picker, forgotten passwords, a refused and a
 * remembered login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created fresh before each test and stopped after it, so no screen, timer or server from one
     * test outlives it.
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

    @Test
    public void afterTheStartTheEmbeddedServerAnswersWithTheLessonSourceSettings() throws Exception {
        app.start();
        // The request goes to the embedded server's origin once start has run the splash through.
        // The \A delimiter makes next read the whole body.
        HttpURLConnection connection = (HttpURLConnection) new URL(Utils.getOrigin() + "/api/client/connect").openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertEquals("true", new Scanner(in).useDelimiter("\\A").next());
        }
        // The host and port are the ones AppStart's constructor saved for the CloudServer.
        assertEquals("127.0.0.1", Utils.getSettingHost());
        assertEquals(String.valueOf(app.cloud.getListeningPort()), Utils.getSettingPort());
    }

    @Test
    public void aNewStudentRegistersInAChurchAndIsLoggedIn() throws Exception {
        Activity login = app.start();
        login.findViewById(R.id.regBtn).performClick();
        Activity reg = app.next(login);
        assertEquals(EQLExtendRegActivity_.class, reg.getClass());
        // The form is filled only once the region spinner has index 0 selected, which is taken
        // here as the regions having arrived.
        app.await("the regions", () -> ((NiceSpinner) reg.findViewById(R.id.regionSpinner)).getSelectedIndex() == 0);
        // the form shows above the submit button, and the app's version below it
        assertTrue(reg.findViewById(R.id.usernameEdit).getGlobalVisibleRect(new Rect()));
        // The second child of the bottom layout holds the version text.
        assertEquals("V 1.0.0", ((TextView) ((ViewGroup) reg.findViewById(R.id.bottomLayout)).getChildAt(1)).getText().toString());
        fill(reg, "new.student", "Secret#1", "dana.new@riverside.test");
        reg.findViewById(R.id.female_radio).performClick();
        reg.findViewById(R.id.submitBtn).performClick();

        // A valid form opens the church picker.
        Activity church = app.next(reg);
        assertEquals(EQLExtendSelectChurchActivity_.class, church.getClass());
        RecyclerView churches = church.findViewById(R.id.recyclerView);
        // The church list fills after the screen starts, so the test waits for a first row before
        // tapping it.
        app.await("the churches", () -> churches.getChildCount() > 0);
        churches.getChildAt(0).findViewById(R.id.schoolItem).performClick();
        church.findViewById(R.id.submitBtn).performClick();
        // Order matters here. The picker's result goes to the registration screen first, which
        // then finishes and hands its own result to the login screen. result waits each time for
        // the sender to be finishing.
        app.result(church, reg);
        app.result(reg, login);

        // With both results in, the login screen opens the main screen with no login tap.
        assertEquals(MainActivityV4_.class, app.next(login).getClass());
    }

    @Test
    public void registrationChecksThePasswordLengthAndTheEmailBeforeRegistering() throws Exception {
        Activity login = app.start();
        login.findViewById(R.id.regBtn).performClick();
        Activity reg = app.next(login);
        app.await("the regions", () -> ((NiceSpinner) reg.findViewById(R.id.regionSpinner)).getSelectedIndex() == 0);

        // A four-character password brings the short-password toast.
        fill(reg, "new.student", "abcd", "dana.new@riverside.test");
        reg.findViewById(R.id.submitBtn).performClick();
        app.await("the password toast", () -> reg.getString(R.string.eql_extend_reg_short_easy_pass).equals(ShadowToast.getTextOfLatestToast()));

        // With a good password, an email the lesson source already knows brings its message, and
        // the form stays: no screen is started and the screen is not finishing.
        fill(reg, "new.student", "Secret#1", "ben.kim@riverside.test");
        reg.findViewById(R.id.submitBtn).performClick();
        app.await("the email toast", () -> "The email is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordNamesTheSchoolContactOrSaysTheUserIsUnknown() throws Exception {
        Activity login = app.start();
        login.findViewById(R.id.forgetBtn).performClick();
        Activity forget = app.next(login);
        assertEquals(EQLExtendForgetActivity_.class, forget.getClass());
        TextView info = forget.findViewById(R.id.infoText);

        // An unknown user name shows the not-found text and leaves the submit form visible for
        // another try.
        app.type(forget, R.id.usernameEdit, "nobody");
        forget.findViewById(R.id.submitBtn).performClick();
        app.await("the not-found text", () -> forget.getString(R.string.eql_extend_forget_info_username_not_found).equals(info.getText().toString()));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.submitLayout).getVisibility());

        // A known user hides the form, and the info text names the school's contact.
        app.type(forget, R.id.usernameEdit, "student.kim");
        forget.findViewById(R.id.submitBtn).performClick();
        app.await("the form to close", () -> forget.findViewById(R.id.submitLayout).getVisibility() == View.GONE);
        assertTrue(info.getText().toString(), info.getText().toString().contains("School office: office@riverside.test"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheLessonSourcesMessage() throws Exception {
        Activity login = app.start();
        app.type(login, R.id.usernameText, "student.kim");
        app.type(login, R.id.passwordText, "wrong");
        login.findViewById(R.id.mBtnGo).performClick();
        // dialog waits for the latest alert that is not a progress dialog and returns its message.
        assertEquals("The user name or password is incorrect.", app.dialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRememberedStudentIsLoggedInAgainWhenTheLoginScreenComesBack() throws Exception {
        Activity login = app.start();
        app.type(login, R.id.usernameText, "student.ortiz");
        app.type(login, R.id.passwordText, "Ortiz#2024");
        login.findViewById(R.id.mBtnGo).performClick();
        assertEquals(MainActivityV4_.class, app.next(login).getClass());

        // A second login screen is opened directly, not through the launcher. It shows the user
        // name from the earlier login and opens the main screen by itself, with the student's id
        // as an extra.
        Activity again = app.open(new Intent(app.app, EQLExtendLoginActivity_.class));
        assertEquals("student.ortiz", ((EditText) again.findViewById(R.id.usernameText)).getText().toString());
        Activity main = app.next(again);
        assertEquals(MainActivityV4_.class, main.getClass());
        assertEquals("usr-student-ortiz", main.getIntent().getStringExtra("myStudentId"));
    }

    /**
     * Fills the registration form with the given user name, password and email; the first and last
     * names are always the same.
     */
    private void fill(Activity reg, String userName, String password, String email) {
        app.type(reg, R.id.usernameEdit, userName);
        app.type(reg, R.id.passEdit, password);
        app.type(reg, R.id.firstNameEdit, "Dana");
        app.type(reg, R.id.lastNameEdit, "New");
        app.type(reg, R.id.emailEdit, email);
    }
}
