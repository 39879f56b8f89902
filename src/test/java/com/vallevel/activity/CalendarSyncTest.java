/*
 * Logs a student in, opens the lecture tab, taps the calendar button of the Weekly review session
 * and reads the toast the session list shows. One test registers Calendars, an in-memory SQLite
 * provider under the calendar authority, and checks the event, reminder and extended property the
 * app wrote. The other registers no provider and expects the failure toast.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.vallevel.core.CoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Calendar sync: the student adds a scheduled session from the session list to the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    private AppStart app;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The lecture tab with the scheduled session; its calendar button tapped. */
    private void addReviewToCalendar() throws Exception {
        MainActivityV4 main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        main.findViewById(R.id.mainTabLecture).performClick();
        // A one-element array lets the await condition hand the found view out of the lambda.
        View[] row = new View[1];
        // Each check guards the next: the lecture fragment may not exist yet, then may have no
        // view, then may not show the session.
        app.await("the weekly review in the lecture tab", () -> main.getSupportFragmentManager().findFragmentByTag("lecture") != null
                && main.getSupportFragmentManager().findFragmentByTag("lecture").getView() != null
                && (row[0] = Views.text(main.getSupportFragmentManager().findFragmentByTag("lecture").getView(), "Weekly review")) != null);
        // From the title the search goes up to the row's sessionBg and down to its calendar
        // button, so the button tapped belongs to that session.
        Views.find(Views.ancestor(row[0], R.id.sessionBg), R.id.sessionCalendarBtn).performClick();
    }

    /** The message the session list shows when the calendar write is done. */
    private String result() throws Exception {
        String done = app.app.getString(R.string.session_list_meeting_add_calendar_success);
        String failed = app.app.getString(R.string.session_list_meeting_add_calendar_failed);
        // Either toast ends the wait. The success text is checked first, so it wins if both were
        // shown.
        app.await("the calendar result", () -> ShadowToast.showedToast(done) || ShadowToast.showedToast(failed));
        return ShadowToast.showedToast(done) ? done : failed;
    }

    @Test
    public void aScheduledSessionIsWrittenIntoTheDeviceCalendar() throws Exception {
        // Registering the provider under CalendarContract.AUTHORITY routes the app's calendar
        // reads and writes to this test database.
        Calendars calendar = Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        addReviewToCalendar();
        assertEquals(app.app.getString(R.string.session_list_meeting_add_calendar_success), result());
        // The joins keep an event only if a reminder and an extended property with value
        // session_s-review both point at its _id, so a missing reminder or property makes
        // moveToFirst fail.
        try (Cursor events = calendar.db.rawQuery("SELECT title, rrule, dtstart FROM events e JOIN reminders r ON r.event_id = e._id"
                + " JOIN extendedproperties p ON p.event_id = e._id AND p.value = 'session_s-review'", null)) {
            assertTrue(events.moveToFirst());
            assertEquals("Weekly review", events.getString(0));
            assertEquals("FREQ=WEEKLY;BYDAY=MO", events.getString(1));
            // dtstart must equal the millisecond value CoreUtils.parseDate gives for the session's
            // start.
            assertEquals(CoreUtils.parseDate("2100-01-04T09:00:00").getTime(), events.getLong(2));
        }
    }

    @Test
    public void withoutACalendarOnTheDeviceTheStudentIsToldItFailed() throws Exception {
        // No provider is registered here, so the failure toast is expected.
        addReviewToCalendar();
        assertEquals(app.app.getString(R.string.session_list_meeting_add_calendar_failed), result());
    }

    /**
     * The device's calendar provider: the tables and columns the app writes and reads.
     */
    public static class Calendars extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database, so its rows last only as long as this
         * provider.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns have no declared types, so SQLite stores whatever values the app puts in
            // them.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                    + " calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title, description, calendar_id, dtstart, dtend, duration, rrule,"
                    + " hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            db.execSQL("CREATE TABLE extendedproperties (_id INTEGER PRIMARY KEY, event_id, name, value)");
            return true;
        }

        /**
         * The first path segment names the table, so an events URI reads and writes the events
         * table.
         */
        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(table(uri), null, values);
            // SQLite's insert returns -1 on failure, which becomes null. Otherwise the new id is
            // appended to the URI with its query stripped: id 7 gives …/events/7.
            return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // A URI with an id segment updates only that row by _id and ignores the selection; a
            // table URI uses the given selection.
            return uri.getPathSegments().size() > 1
                    ? db.update(table(uri), values, "_id = ?", new String[]{uri.getLastPathSegment()})
                    : db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
