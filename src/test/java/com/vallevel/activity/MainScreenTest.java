/*
 * Logs a student in and walks the main screen's tabs, checking that each tab's view shows an
 * expected text, and that the session timer targets the next time still to come. Views.tab opens a
 * tab and returns a view, so the last call can tap logout on the me tab. main is kept in a field
 * across these steps.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.core.CoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen after a student's login, tab by tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppStart app;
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
    public void eachTabShowsItsPage() throws Exception {
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        WebView home = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.mContent);
        // The home tab's web view must load a URL on the lesson source, and the page at that URL
        // is then fetched and its text checked.
        app.await("the school's home page", () -> String.valueOf(shadowOf(home).getLastLoadedUrl()).startsWith(app.cloud.url()));
        String page = Cloud.page(shadowOf(home).getLastLoadedUrl());
        assertTrue(page, page.contains("Welcome to Riverside School."));

        Views.tab(app, main, R.id.mainTabCourseBook, "courseBook", "Physics Basics");
        Views.tab(app, main, R.id.mainTabLecture, "lecture", "Class quiz");
        Views.tab(app, main, R.id.mainTabMyStuff, "myStuff", "Numbers");
        Views.tab(app, main, R.id.mainTabPublic, "public", null);
        Views.tab(app, main, R.id.mainTabHome, "home", null);
        // The me tab must show the student's name before logout is tapped on it.
        Views.tab(app, main, R.id.mainTabMe, "me", "Ben Kim").findViewById(R.id.logout_eql).performClick();
        // Tapping logout finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSessionTimerWaitsForTheNextStartOrEndToCome() throws Exception {
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        Views.tab(app, main, R.id.mainTabLecture, "lecture", "Class quiz");
        // the class quiz began in 2024 and ends in 2099: the timer is set for its end, not its past start
        assertEquals(CoreUtils.parseDate("2099-06-30T16:00:00.000Z"), main.getRecorder().nextScheduledTime());
    }
}
