/*
 * Starts the app through AppStart and checks that the first screen after the splash is the login
 * screen. It then logs in a student the lesson source knows and checks that the main screen opens.
 */
package com.fenlaza.standard.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.activity.MainActivityV4_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher to the main screen: the splash opens the login, a student of the lesson source
 * logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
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
    public void aStudentLogsInAndSeesTheMainScreen() throws Exception {
        Activity login = app.start();
        assertEquals(EQLExtendLoginActivity_.class, login.getClass());
        app.type(login, R.id.usernameText, "student.kim");
        app.type(login, R.id.passwordText, "Kim#2024");
        login.findViewById(R.id.mBtnGo).performClick();
        // next runs the app until the login screen starts another screen, and fails after 30
        // seconds if none does.
        assertEquals(MainActivityV4_.class, app.next(login).getClass());
    }
}
