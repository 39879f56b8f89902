/*
 * Drives two Zoom-backed session flows and one logout case under Robolectric, starting each from
 * the login screen. The shared path goes through session-code entry, then picking the student and
 * typing her password, then the start screen that the code leads to. join opens that screen at
 * once, while joining stops at its intent so a test can change application state before the screen
 * is created. The MeetingService comes from the Zoom SDK singleton, and each test checks its
 * meeting status on entering and on leaving. stop leaves any current meeting before stopping the
 * app, so a meeting status does not carry into the next test.
 */
package com.vallevel.activity.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.activity.LiveMeetingActivity_;
import com.vallevel.activity.LiveMeetingStartActivity;
import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.UserProfile2;
import com.vallevel.service.AIDLService;
import com.vallevel.service.SessionContentAIDLService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * A student joins a session held on Zoom by its code: the Zoom lesson (the lesson shown inside the
 * meeting) and the live meeting (the meeting with the session's own panel), each through the Zoom SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class)
public class ZoomJobsTest {
    private AppStart app;
    /**
     * Taken once per test instance from the SDK singleton; the tests read getMeetingStatus from it
     * after joining and after leaving.
     */
    private final MeetingService meetings = ZoomSDK.getInstance().getMeetingService();

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        // Runs before app.stop, so a meeting that a failed assertion left open does not outlive
        // the test.
        meetings.leaveCurrentMeeting(true);
        app.stop();
    }

    /** From the login screen's session-code screen: the code, the student, her password; the screen that opens. */
    private Activity join(String code) throws Exception {
        // Opens the intent that joining returns, so the result is the first screen the session
        // code leads to.
        return app.open(joining(code));
    }

    /** The same way in, up to the intent of the screen that opens. */
    private Intent joining(String code) throws Exception {
        Activity login = app.start();
        // The QR-code layout on the login screen leads to the screen where the session code is
        // typed.
        login.findViewById(R.id.qrCodeLayout).performClick();
        Activity screen = app.next(login);
        app.type(screen, R.id.sessionCodeText, code);
        screen.findViewById(R.id.mBtnGo).performClick();
        Activity list = app.next(screen);
        HorizontalListView students = list.findViewById(R.id.mGVStudent);
        // The student list fills in after the screen opens, so wait until its adapter exists and
        // has at least one row before scanning it.
        app.await("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() > 0);
        // Clicks every row whose user name matches; if no row matches, nothing is clicked.
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            if ("student.ortiz".equals(((UserProfile2) students.getAdapter().getItem(i)).getUserName()))
                students.performItemClick(null, i, i);
        }
        Activity item = app.next(list);
        app.type(item, R.id.student_item_input_password, "Ortiz#2024");
        item.findViewById(R.id.btn_sgin_in).performClick();
        // Returns the intent that the sign-in click started rather than opening it, leaving the
        // caller to choose when the screen is created.
        return app.started(item);
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void aZoomLessonJoinsTheMeetingShowsTheLessonAndEndsWithTheMeeting() throws Exception {
        // Prepared before join, so it is in place when the screens the code opens come up.
        app.bindable(SessionContentAIDLService.class);
        Activity start = join("ZOOM-1");
        assertEquals(SessionContentWithZoomStartActivity.class, start.getClass());
        // The start screen hands on to a transition screen, and by then the SDK must report the
        // student inside the meeting.
        Activity transition = app.next(start);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());

        SessionContentV3Activity lesson = (SessionContentV3Activity) app.next(transition);
        assertEquals(SessionContentV3Activity_.class, lesson.getClass());
        // The lesson loads its contents after it opens, so wait for exactly one question before
        // checking the session id.
        app.await("the lesson's contents", () -> lesson.questions != null && lesson.questions.size() == 1);
        assertEquals("s-zoom", lesson.sessionId);

        lesson.findViewById(R.id.mIVBackButton).performClick();
        app.await("the lesson to close", lesson::isFinishing);
        // Closing the lesson does not end the flow; the start screen is expected to close only
        // once the meeting is left, which the next wait checks.
        meetings.leaveCurrentMeeting(false);
        app.await("the start screen to close with the meeting", start::isFinishing);
        app.leave(start);
    }

    @Test
    public void aLiveMeetingJoinsTheMeetingShowsTheSessionAndLeaves() throws Exception {
        // This flow binds AIDLService instead of the session-content service used by the Zoom
        // lesson.
        app.bindable(AIDLService.class);
        Activity start = join("MEET-1");
        assertEquals(LiveMeetingStartActivity.class, start.getClass());
        Activity meeting = app.next(start);
        assertEquals(LiveMeetingActivity_.class, meeting.getClass());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());
        TextView title = meeting.findViewById(R.id.liveSessionTitle);
        // The title arrives after the screen opens, so it is polled rather than read once.
        app.await("the session's title", () -> "Morning meeting".contentEquals(title.getText()));

        meeting.findViewById(R.id.liveSessionLeaveBtn).performClick();
        // One click on leave must close both the meeting screen and the start screen under it and
        // leave the SDK idle.
        app.await("the meeting to close", () -> meeting.isFinishing() && start.isFinishing());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings.getMeetingStatus());
        app.leave(start);
    }

    @Test
    public void leavingWithTheSdkStillLoggedInFromAnEarlierScreenClosesTheScreen() throws Exception {
        ZoomSDK zoom = ZoomSDK.getInstance();
        // The SDK is initialized and logged in before the join, the state an earlier screen would
        // leave behind.
        zoom.initialize(app.app, "riverside-sdk-key", "riverside-sdk-secret", "zoom.us", new ZoomSDKInitializeListener() {
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) { }
            public void onZoomAuthIdentityExpired() { }
        });
        zoom.loginWithZoom("teacher.lee", "Lee#2024");
        try {
            // Stopping at the intent lets the school settings be replaced before the start screen
            // is created.
            Intent start = joining("ZOOM-1");
            // the school's settings without the SDK key and secret: the screen leaves at once, logging out first
            EQLApplication.getInstance().setSession(SchoolSettings.createDefault());
            Activity screen = app.open(start);
            app.await("the start screen to close after the logout", screen::isFinishing);
            // The screen must have logged the SDK out on its way out.
            assertFalse(zoom.isLoggedIn());
        } finally {
            // Logs out only if the screen did not, so a failing assertion leaves no login for
            // later tests.
            if (zoom.isLoggedIn())
                zoom.logoutZoom();
        }
    }
}
