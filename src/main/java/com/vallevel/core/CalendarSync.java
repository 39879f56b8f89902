/*
 * Writes app events into a calendar owned by this app through the Android Calendar Provider, and
 * tags each event with extended properties so it can later be found and replaced. Every write goes
 * through getOrCreateCalendar, which looks up the first owner-level LOCAL calendar and creates one
 * when none exists. saveEvent replaces by tag: deleteEventsByDataValue scans the extended
 * properties for a matching dataKey value and removes each matching event via deleteEventById,
 * then insertEvent adds the event row, two extended properties and a reminder. The async entry
 * points start a fresh thread per call, and dispatchResult posts a result to the main looper when
 * it is given a context.
 */
package com.vallevel.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Thin wrapper around the Android Calendar Provider.
 * {@link #saveEvent} does its work on the calling thread; run it off the main thread.
 */
public class CalendarSync {

    // -----------------------------------------------------------------------
    // Content provider URIs
    // -----------------------------------------------------------------------
    private static String calendarsUri       = "content://com.android.calendar/calendars";
    /**
     * Package-visible, unlike the calendars and reminders URIs; it resolves to the same table as
     * CalendarContract.Events.CONTENT_URI.
     */
    static String eventsUri        = "content://com.android.calendar/events";
    private static String remindersUri       = "content://com.android.calendar/reminders";
    /**
     * Every use of this URI in this class appends the sync-adapter and account query parameters,
     * because the provider only lets sync adapters write the extended-properties table.
     */
    static String extendedPropertiesUri    = "content://com.android.calendar/extendedproperties";
    // Extended-property names used to tag events
    static String dataKeyName              = "dataKey";
    /**
     * NAME of the second extended property written for each event; its VALUE is the event's
     * dataContent.
     */
    static String dataContentKeyName       = "dataContent";
    // Calendar identity
    private static String calendarName       = "Study Planner";
    private static String accountName        = "Study Planner";
    /**
     * The provider's local account type, so the calendar created here is not tied to a synced
     * account; findCalendar picks the calendar to use by this type.
     */
    private static String accountType        = "LOCAL";
    /**
     * findCalendar also records the first owner-level calendar of this account type, but it
     * returns only the LOCAL match.
     */
    private static String googleAccountType  = "com.google";
    private static String calendarDisplayName = "Study Planner";

    // -----------------------------------------------------------------------
    // Value object
    // -----------------------------------------------------------------------

    public static class CalendarEvent {
        public String  title;
        public String description;
        public long    startTime;
        public long    endTime;
        /** Reminder lead time in minutes before the event starts. */
        public int     reminderMinutes;
        /** Tag stored as the dataKey extended property; used to find and replace the event. */
        public String  dataTag;
        /** Optional free-form content stored alongside the tag. */
        public String  dataContent;
        /** RFC 5545 RRULE string (e.g. "FREQ=WEEKLY;BYDAY=SU"). null or empty = one-shot event. */
        public String  recurrenceRule;
        public boolean active;

        /**
         * Replaces a null dataContent with "" in place, so the comparison in isChangedFrom never
         * sees null; insertEvent reads the field directly rather than through this getter.
         */
        public String getDataContent() {
            if (dataContent == null) dataContent = "";
            return dataContent;
        }

        /** True when both events share the same data-tag. */
        public boolean hasSameDataTag(CalendarEvent other) {
            // A null other yields false instead of throwing.
            return other != null && matchesDataTag(other.dataTag);
        }

        /** True when this event's data-tag matches {@code tag} (case-insensitive). */
        public boolean matchesDataTag(String tag) {
            // Requires this event's dataTag to be non-null; a null tag argument returns false.
            return dataTag.equalsIgnoreCase(tag);
        }

        /** True when the event's core fields differ from those of {@code other}. */
        public boolean isChangedFrom(CalendarEvent other) {
            // Events with different tags are treated as unrelated rather than changed, so the
            // result is false for them and for a null other.
            if (!hasSameDataTag(other))              return false;
            // Only title, description, data content and the tag's case are compared; differences
            // in times, reminder or recurrence return false. title and description must be
            // non-null on this event.
            if (!title.equals(other.title))        return true;
            if (!description.equals(other.description)) return true;
            if (!getDataContent().equals(other.getDataContent())) return true;
            // Reached only when the tags already match ignoring case, so this catches case-only
            // differences: "Exam" against "exam" returns true even when title, description and
            // content agree.
            return !dataTag.equals(other.dataTag);
        }
    }

    // -----------------------------------------------------------------------
    // Low-level value objects
    // -----------------------------------------------------------------------

    public static class CalendarInfo {
        /**
         * Every caller of getOrCreateCalendar treats a negative value as no calendar.
         */
        public int    calendarId;
        public String accountName;
        public String accountType;
        public int    accessLevel;
        public int    visible;
        public String displayName;
    }

    public static class AccountInfo {
        public int    id;
        public String name;
        public String type;
    }

    // -----------------------------------------------------------------------
    // Callback helpers
    // -----------------------------------------------------------------------

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    // -----------------------------------------------------------------------
    // Public async API
    // -----------------------------------------------------------------------

    /** Load events on a background thread and deliver them to {@code callback}. */
    public static void loadEvents(final ResultCallback<List<CalendarEvent>> callback, Context context) {
        // Each call starts a new, unpooled thread; CalendarEventLoader receives both the context
        // and the callback.
        new Thread(new CalendarEventLoader(context, callback)).start();
    }

    /** Persist a single event asynchronously. */
    public static void saveEventAsync(final CalendarEvent event, final Context context, final ResultCallback<Boolean> callback) {
        // Also a fresh thread per call, given to BoolCallbackRunnable together with the event,
        // context and callback.
        new Thread(new BoolCallbackRunnable(event, context, callback)).start();
    }

    /**
     * Reconcile {@code events} against existing calendar records on a
     * background thread and deliver the result to {@code callback}.
     */
    public static void syncEvents(final List<CalendarEvent> events, final Context context, final ResultCallback<List<CalendarEvent>> callback) {
        new Thread(new CalendarSyncTask(events, context, callback)).start();
    }

    // -----------------------------------------------------------------------
    // Event id / tag based deletion
    // -----------------------------------------------------------------------

    private static boolean deleteEventById(int eventId, Context context) {

        // Removes one event and its dependent rows by id: extended properties first, then
        // reminders, then the event row. Returns false only when there is no context or no usable
        // calendar; delete counts are only logged, so an id that matches nothing still returns
        // true.
        if(context==null){
            return false;
        }
        // Resolving the calendar may create it as a side effect; its account name and type are
        // needed for the sync-adapter URI below.
        CalendarInfo calenderInfo = getOrCreateCalendar(context);
        if(calenderInfo==null||calenderInfo.calendarId<0){
            return false;
        }

        List<Integer> matchEventIds = new ArrayList<>();

        Uri dataUri = Uri.parse(extendedPropertiesUri).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calenderInfo.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calenderInfo.accountType).build();

        // The delete is keyed on EVENT_ID alone; the account parameters only meet the sync-adapter
        // requirement.
        int deleteNum = context.getContentResolver().delete(dataUri, CalendarContract.ExtendedProperties.EVENT_ID + "= ?"
                , new String[] { String.valueOf(eventId) });
        Log.d("deleteCalenderEvent","CALENDER_EXTENDED_PROPERTIES :" +deleteNum);

        // Reminders and the event row are deleted through the plain URIs, without sync-adapter
        // parameters.
        dataUri = Uri.parse(remindersUri);
        deleteNum = context.getContentResolver().delete(dataUri, CalendarContract.Reminders.EVENT_ID  + "= ?"
                , new String[] { String.valueOf(eventId) });
        Log.d("deleteCalenderEvent","CALENDER_REMINDER :" +deleteNum);

        dataUri = Uri.parse(eventsUri);
        deleteNum = context.getContentResolver().delete(dataUri, CalendarContract.Events._ID + "= ?"
                , new String[] { String.valueOf(eventId) });

        Log.d("deleteCalenderEvent","CALENDER_EVENT :" +deleteNum);

        return true;
    }

    /**
     * Delete all calendar events whose extended-property {@code dataKey} equals
     * {@code dataValue}.
     */
    private static boolean deleteEventsByDataValue(String dataValue, Context context) {

        // Returns true whenever a calendar is available, whether or not any event matched; a false
        // result stops saveEvent from inserting.
        if(context==null){
            return false;
        }
        CalendarInfo calenderInfo = getOrCreateCalendar(context);
        if(calenderInfo==null||calenderInfo.calendarId<0){
            return false;
        }

        List<Integer> matchEventIds = new ArrayList<>();

        Uri dataUri = Uri.parse(extendedPropertiesUri).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calenderInfo.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calenderInfo.accountType).build();

        // The query has no selection, so every extended-property row the provider returns is
        // checked in the loop below.
        Cursor cursor = context.getContentResolver().query(dataUri,null,null,null,null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String dataTagKey = cursor.getString(cursor.getColumnIndex(CalendarContract.ExtendedProperties.NAME));
                    // Both the property name and the value are matched ignoring case: the tag
                    // "Exam1" also removes an event tagged "EXAM1".
                    if (dataKeyName.equalsIgnoreCase(dataTagKey)) {
                        String data = cursor.getString(cursor.getColumnIndex(CalendarContract.ExtendedProperties.VALUE));
                        if (dataValue.equalsIgnoreCase(data)) {
                            // Extract EVENT_ID
                            int eventID = cursor.getInt(cursor.getColumnIndex(CalendarContract.ExtendedProperties.EVENT_ID));
                            // An event can carry several matching rows; the id list keeps each
                            // event once, so it is deleted once.
                            if (!matchEventIds.contains(eventID)) {
                                matchEventIds.add(eventID);
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Deletion runs after the cursor is closed, and each call resolves the calendar again
        // through getOrCreateCalendar.
        for(Integer eventId:matchEventIds){
            deleteEventById(eventId,context);
        }

        return true;
    }

    // -----------------------------------------------------------------------
    // Account / calendar queries
    // -----------------------------------------------------------------------

    public static List<CalendarInfo> listCalendarInfos(Context context) {
        // Runs on the calling thread and returns every calendar the provider lists, across all
        // accounts, or an empty list when the query returns no cursor. visible is not read, so it
        // stays 0.
        List<CalendarInfo> calenderInfos = new ArrayList<>();
        // list all calendars
        ContentResolver contentResolver = context.getContentResolver();
        Cursor managedCursor = contentResolver.query(Uri.parse(calendarsUri),
                null,
                null,
                null,
                null);

        if (managedCursor == null) {
            if (managedCursor != null) {
                managedCursor.close();
            }
            return calenderInfos;
        }
        try {
            if (managedCursor.getCount() > 0) {
                managedCursor.moveToFirst();
                while (!managedCursor.isAfterLast()) {
                    CalendarInfo calenderInfo = new CalendarInfo();
                    calenderInfo.calendarId = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars._ID));
                    calenderInfo.accountName = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                    calenderInfo.accountType = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
                    calenderInfo.accessLevel = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
                    calenderInfo.displayName = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
                    calenderInfos.add(calenderInfo);
                    managedCursor.moveToNext();
                }
            }
        } finally {
            if (managedCursor != null) {
                managedCursor.close();
            }
        }
        return calenderInfos;
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    static <T> void dispatchResult(final T result, final Context context, final ResultCallback<T> callback) {
        // A null callback drops the result. Without a context the callback runs synchronously on
        // the current thread; with one it is posted to the main looper and runs after this method
        // returns.
        if (callback != null) {
            if (context == null) {
                callback.onResult(result);
            } else {
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new ResultDispatchRunnable(callback, result));
            }
        }
    }

    /**
     * Always the synchronous path: the callback runs on the caller's thread before this returns.
     */
    static <T> void dispatchResult(final T result, final ResultCallback<T> callback) {
        dispatchResult(result, null, callback);
    }




    /**
     * Replace by tag: every existing event whose dataKey value equals event.dataTag, ignoring
     * case, is deleted first, so saving the same tag twice leaves one event. Returns insertEvent's
     * result, or false when no calendar is available. Blocks on provider I/O.
     */
    public static boolean saveEvent(CalendarEvent event, Context context) {
        boolean result = deleteEventsByDataValue(event.dataTag,context);
        if(result) {// after deleting old records, insert new
            result = insertEvent(event, context);
        }
        return result;
    }


    //
    // Create / manage the app's own local calendar
    //


    private static long createLocalCalendar(Context context) {
        // -1 signals failure, both when insert returns null and when an exception is caught;
        // getOrCreateCalendar checks for id >= 0.
        long calenderId = -1;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME,calendarName);
            values.put(CalendarContract.Calendars.ACCOUNT_NAME,accountName);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE,accountType);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,calendarDisplayName);

            // make the calendar visible
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            // dedicated color (blue)
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);

            // Owner access lets this calendar pass the CAL_ACCESS_OWNER check in findCalendar, so
            // the next lookup finds it.
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            // synchronise the calendar
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            // set other details
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calenders = Uri.parse(calendarsUri);
            Uri.Builder builder = calenders.buildUpon();
            // Only sync adapters may insert calendars, so the insert identifies itself as one for
            // the LOCAL account named above.
            builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
            builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
            builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
            calenders = builder.build();
            Uri calenderUri = context.getContentResolver().insert(calenders, values);
            if(calenderUri!=null) {
                // parseId reads the trailing numeric segment of the returned row URI.
                calenderId = ContentUris.parseId(calenderUri);
            }

        }catch (Exception ex){
        }
        return calenderId;
    }

    /**
     * Insert a single event into the managed calendar together with its
     * extended properties and reminder. Returns true when the reminder was stored.
     */
    static boolean insertEvent(CalendarSync.CalendarEvent event, Context context) {
        // Same preconditions as the delete helpers: a context, and a calendar with a non-negative
        // id, created on demand.
        if(context==null){
            return false;
        }
        CalendarSync.CalendarInfo calenderInfo = getOrCreateCalendar(context);
        if(calenderInfo==null||calenderInfo.calendarId<0){
            return false;
        }

        // ensure calendar visible
        if(calenderInfo.visible==0) {
            //for calendar visible
            try {
                // A hidden calendar is made visible again before each insert; a failure here is
                // ignored and the insert goes ahead.
                Uri updateUri = ContentUris.withAppendedId(Uri.parse(calendarsUri),calenderInfo.calendarId);
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Calendars.VISIBLE, 1);
                context.getContentResolver().update(updateUri, values, null, null);
            }catch (Exception ex){

            }
        }

        // The Calendar round trip returns the same millisecond values, so startTimeMS and
        // endTimeMS equal event.startTime and event.endTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.startTime);
        Date date = calendar.getTime();
        long startTimeMS = date.getTime();
        // --------------------------------------------------------------------
        calendar.setTimeInMillis(event.endTime);
        date = calendar.getTime();
        long endTimeMS = date.getTime();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.CALENDAR_ID, calenderInfo.calendarId);
        values.put(CalendarContract.Events.DTSTART, startTimeMS);
        // Recurring events use DURATION instead of DTEND.
        if (!TextUtils.isEmpty(event.recurrenceRule)) {
            // The provider requires DURATION and no DTEND for recurring events. Example: a start
            // at 9:00 and an end at 10:30 differ by 5,400,000 ms, which is 5400 seconds, stored as
            // "P5400S".
            long durationSeconds = (endTimeMS - startTimeMS) / 1000L;
            values.put(CalendarContract.Events.DURATION, "P" + (int) durationSeconds + "S");
            values.put(CalendarContract.Events.DTEND, (byte[]) null);
            values.put(CalendarContract.Events.RRULE, event.recurrenceRule);
        } else {
            // One-shot events get an absolute DTEND instead.
            values.put(CalendarContract.Events.DTEND, endTimeMS);
        }
        // Marks the event as having the reminder that is inserted below.
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // EVENT_TIMEZONE is mandatory for event inserts; the device's default zone is used for
        // both one-shot and recurring events.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = context.getContentResolver().insert(Uri.parse(eventsUri), values);

        // Without a row URI there is no event id, so no properties or reminder are written.
        if (uri == null) {
            return false;
        }

        // insert metadata for calender event
        Uri insertMetaDataUri = Uri.parse(extendedPropertiesUri).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calenderInfo.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calenderInfo.accountType).build();
        values = new ContentValues();
        // Both extended properties and the reminder are keyed to the new event's id; the results
        // of the two property inserts are not checked.
        values.put(CalendarContract.ExtendedProperties.EVENT_ID, ContentUris.parseId(uri));
        values.put(CalendarContract.ExtendedProperties.NAME, dataKeyName);
        // deleteEventsByDataValue later matches this value to find and replace the event.
        values.put(CalendarContract.ExtendedProperties.VALUE, event.dataTag);
        context.getContentResolver().insert(insertMetaDataUri, values);

        // insert Key value info data for calender event
        values = new ContentValues();
        values.put(CalendarContract.ExtendedProperties.EVENT_ID, ContentUris.parseId(uri));
        values.put(CalendarContract.ExtendedProperties.NAME, dataContentKeyName);
        values.put(CalendarContract.ExtendedProperties.VALUE, event.dataContent);
        context.getContentResolver().insert(insertMetaDataUri, values);

        // insert reminder for event
        values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        values.put(CalendarContract.Reminders.MINUTES, event.reminderMinutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri reminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), values);

        // Success depends only on the reminder insert.
        return reminderUri != null;
    }

    /** Return existing managed calendar, or create one if none exists. */
    static CalendarSync.CalendarInfo getOrCreateCalendar(Context context) {
        // Looks up, creates if needed, then looks up again, so the returned info carries the
        // fields findCalendar fills, including visible. Returns null when creation fails.
        CalendarSync.CalendarInfo calenderInfo = findCalendar(context);
        if (calenderInfo==null||calenderInfo.calendarId<0) {
            long id = createLocalCalendar(context);
            calenderInfo = id >= 0 ? findCalendar(context) : null;
        }
        return calenderInfo;
    }


    /**
     * Scans all calendars and returns the first owner-level calendar of the LOCAL account type, or
     * null when none exists or the query throws. Only id, accountName, visible and accountType are
     * set.
     */
    private static CalendarSync.CalendarInfo findCalendar(Context context) {
        CalendarSync.CalendarInfo USER_OWNED = null;
        CalendarSync.CalendarInfo GOOGLE_ACCOUNT_TYPE = null;
        // list all calendars
        ContentResolver contentResolver = context.getContentResolver();
        Cursor managedCursor = null;
        try {
            managedCursor = contentResolver.query(Uri.parse(calendarsUri),
                    null,
                    null,
                    null,
                    null);

            if (managedCursor != null && managedCursor.getCount() > 0) {

                managedCursor.moveToFirst();
                while (!managedCursor.isAfterLast()) {
                    int accessLevel = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
                    String accMode = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));

                    // Calendars below owner access are skipped, whatever their account type.
                    if(accessLevel >= CalendarContract.Calendars.CAL_ACCESS_OWNER){
                        if(CalendarSync.accountType.equalsIgnoreCase(accMode)){
                            // Only the first match per account type is kept; later ones are
                            // ignored.
                            if(USER_OWNED==null) {
                                USER_OWNED = new CalendarSync.CalendarInfo();
                                USER_OWNED.calendarId = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars._ID));
                                USER_OWNED.accountName = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                                USER_OWNED.visible = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars.VISIBLE));
                                USER_OWNED.accountType = accMode;
                            }

                        }else if(googleAccountType.equalsIgnoreCase(accMode)) {
                            if(GOOGLE_ACCOUNT_TYPE==null) {
                                GOOGLE_ACCOUNT_TYPE = new CalendarSync.CalendarInfo();
                                GOOGLE_ACCOUNT_TYPE.calendarId = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars._ID));
                                GOOGLE_ACCOUNT_TYPE.accountName = managedCursor.getString(managedCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                                GOOGLE_ACCOUNT_TYPE.visible = managedCursor.getInt(managedCursor.getColumnIndex(CalendarContract.Calendars.VISIBLE));
                                GOOGLE_ACCOUNT_TYPE.accountType = accMode;
                            }
                        }
                        // The scan stops early once one calendar of each type has been found; if
                        // no calendar of the com.google type exists, it runs to the end.
                        if(USER_OWNED !=null && GOOGLE_ACCOUNT_TYPE!=null){
                            break;
                        }
                    }
                    managedCursor.moveToNext();
                }
            }
        }catch (Exception ex){
            // Any exception discards a partial result, so callers get null and getOrCreateCalendar
            // then tries to create a calendar.
            USER_OWNED = null;
        }finally {
            if (managedCursor != null) {
                try {
                    managedCursor.close();
                } catch (Exception ex) {
                }
            }
        }
        return USER_OWNED;
    }
}
