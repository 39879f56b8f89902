/*
 * Checks the web pages the app opens for a student. Cloud.finish runs before login, so the
 * session's row has a result button. The test then opens the result page from my stuff, the
 * calendar page from the same tab and the report page from the me tab. Each page is checked by
 * fetching the address the screen shows with Cloud.page and looking for markup in the reply.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lesson source's pages the app shows: the student's calendar, report and the result of a
 * finished session.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Made before each test and stopped after it.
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
    public void theCalendarReportAndResultPagesShowTheStudentsSessions() throws Exception {
        // Called before app.login; its effect is checked through the result button awaited below.
        Cloud.finish(app, "s-numbers", "q-sum", "q-colour");
        MainActivityV4 main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        main.findViewById(R.id.mainTabMyStuff).performClick();
        // A one-element array lets the lambda keep the page view it finds, since a lambda can
        // capture only effectively final locals.
        View[] myStuff = new View[1];
        // Waits until the fragment, its view and the result button all exist. Each is tested
        // before the next is used.
        app.await("the result button of the finished session", () -> main.getSupportFragmentManager().findFragmentByTag("myStuff") != null
                && (myStuff[0] = main.getSupportFragmentManager().findFragmentByTag("myStuff").getView()) != null
                && Views.find(myStuff[0], R.id.sessionResultBtn) != null);

        Views.find(myStuff[0], R.id.sessionResultBtn).performClick();
        Activity result = app.next(main);
        assertTrue(result instanceof WebPageActivity);
        // Content is checked by fetching the shown address, not by reading the web view.
        String page = Cloud.page(Cloud.shownUrl(app, result));
        // The page must name the session and show full marks.
        assertTrue(page, page.contains("<h2>Numbers</h2>") && page.contains("Score: 2 / 2"));

        // The calendar button is taken from the my-stuff view kept in myStuff, and the calendar
        // opens from main as well.
        Views.find(myStuff[0], R.id.calendarBtn).performClick();
        Activity calendar = app.next(main);
        assertEquals(WebPageAutoActivity_.class, calendar.getClass());
        page = Cloud.page(Cloud.shownUrl(app, calendar));
        assertTrue(page, page.contains("<h1>Calendar</h1>") && page.contains("Class quiz"));

        main.findViewById(R.id.mainTabMe).performClick();
        // The me tab's view is awaited before its report button is looked up.
        app.await("the me tab", () -> main.getSupportFragmentManager().findFragmentByTag("me") != null
                && main.getSupportFragmentManager().findFragmentByTag("me").getView() != null);
        main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.report).performClick();
        Activity report = app.next(main);
        assertEquals(WebPageAutoActivity_.class, report.getClass());
        page = Cloud.page(Cloud.shownUrl(app, report));
        // The report row gives the session, its score and the percentage.
        assertTrue(page, page.contains("<h1>Report</h1>") && page.contains("<td>Numbers</td><td>2 / 2</td><td>100%</td>"));
    }
}
