/*
 * Loads calendar events that carry this code's extended properties and hands them to a callback,
 * and is meant to run as a Runnable. With no context it delivers an empty list through the
 * two-argument dispatchResult. Otherwise it gets or creates the calendar, reads its extended
 * properties into one AccountInfo per event id, then scans the events table and builds a
 * CalendarEvent only for events that have such an entry. Every path that has a context ends in the
 * three-argument dispatchResult, with whatever was collected before any read failed.
 */
package com.vallevel.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class CalendarEventLoader implements Runnable {
   final CalendarSync.ResultCallback callback;
   final Context context;

   CalendarEventLoader(Context context, CalendarSync.ResultCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public void run() {
      List<CalendarSync.CalendarEvent> events = new ArrayList();
      if(this.context == null) {
         CalendarSync.dispatchResult(events, this.callback);
      } else {
         CalendarSync.CalendarInfo calendar = CalendarSync.getOrCreateCalendar(this.context);
         // A missing calendar or a negative id means there is nothing to read, so an empty list is
         // delivered and no query runs.
         if(calendar == null || calendar.calendarId < 0) {
            CalendarSync.dispatchResult(events, this.context, this.callback);
            return;
         }

         List<CalendarSync.AccountInfo> properties = new ArrayList();
         // The properties query runs as sync adapter for the calendar's own account name and type,
         // with no selection, so filtering by key happens below.
         Uri propertiesUri = Uri.parse(CalendarSync.extendedPropertiesUri).buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", calendar.accountName).appendQueryParameter("account_type", calendar.accountType).build();
         Cursor propertyCursor = this.context.getContentResolver().query(propertiesUri, null, null, null, null);

         if(propertyCursor != null) {
            try {
               if(propertyCursor.getCount() > 0) {
                  propertyCursor.moveToFirst();

                  while(!propertyCursor.isAfterLast()) {
                     String name = propertyCursor.getString(propertyCursor.getColumnIndex("name"));
                     // Only rows for the two known keys count; each such row either fills an
                     // existing entry for its event id or starts a new one.
                     if(CalendarSync.dataKeyName.equalsIgnoreCase(name) || CalendarSync.dataContentKeyName.equalsIgnoreCase(name)) {
                        int eventId = propertyCursor.getInt(propertyCursor.getColumnIndex("event_id"));
                        Iterator propertyIterator = properties.iterator();

                        CalendarSync.AccountInfo info;
                        // Linear search of the entries read so far; info comes out null when no
                        // entry has this event id.
                        do {
                           if(!propertyIterator.hasNext()) {
                              info = null;
                              break;
                           }

                           info = (CalendarSync.AccountInfo)propertyIterator.next();
                        } while(info.id != eventId);

                        if(info == null) {
                           info = new CalendarSync.AccountInfo();
                           info.id = eventId;
                           properties.add(info);
                        }

                        // The key row sets name and the content-key row sets type, so an event
                        // with both rows ends with both fields on one entry.
                        if(CalendarSync.dataKeyName.equalsIgnoreCase(name)) {
                           info.name = propertyCursor.getString(propertyCursor.getColumnIndex("value"));
                        } else if(CalendarSync.dataContentKeyName.equalsIgnoreCase(name)) {
                           info.type = propertyCursor.getString(propertyCursor.getColumnIndex("value"));
                        }

                        Log.d("Calendar_Extended", info.id + "_" + info.name);
                        properties.add(info);
                     }

                     propertyCursor.moveToNext();
                  }
               }
            } catch (Exception e) {
               // keep the properties read so far
            } finally {
               // Closing in finally releases the cursor both on the normal path and after a caught
               // read error.
               propertyCursor.close();
            }
         }

         // With no tagged events the events table is never queried and the empty list goes out
         // below.
         if(properties.size() > 0) {
            Uri eventsUri = Uri.parse(CalendarSync.eventsUri);
            // All events are read without a selection; only those whose _id matches a property
            // entry become results.
            Cursor eventCursor = this.context.getContentResolver().query(eventsUri, null, null, null, null);
            if(eventCursor != null) {
               try {
                  if(eventCursor.getCount() > 0) {
                     eventCursor.moveToFirst();

                     while(!eventCursor.isAfterLast()) {
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Iterator propertyIterator = properties.iterator();

                        CalendarSync.AccountInfo info;
                        do {
                           if(!propertyIterator.hasNext()) {
                              info = null;
                              break;
                           }

                           info = (CalendarSync.AccountInfo)propertyIterator.next();
                        } while(info.id != eventId);

                        // Events with no property entry are skipped.
                        if(info != null) {
                           CalendarSync.CalendarEvent event = new CalendarSync.CalendarEvent();
                           event.title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                           event.description = eventCursor.getString(eventCursor.getColumnIndex("description"));
                           event.startTime = eventCursor.getLong(eventCursor.getColumnIndex("dtstart"));
                           long endTime;
                           // recurring events carry a duration instead of an end time
                           if(!TextUtils.isEmpty(eventCursor.getString(eventCursor.getColumnIndex("rrule")))) {
                              int durationSeconds = 0;

                              try {
                                 String duration = eventCursor.getString(eventCursor.getColumnIndex("duration"));
                                 if(!TextUtils.isEmpty(duration)) {
                                    duration = duration.toLowerCase();
                                    // Only a value starting with p and ending with s is parsed:
                                    // "P3600S" becomes "p3600s", then "3600", giving 3600 seconds;
                                    // anything else leaves 0.
                                    if(duration.startsWith("p") && duration.endsWith("s")) {
                                       durationSeconds = Integer.parseInt(duration.replace("p", "").replace("s", ""));
                                    }
                                 }
                              } catch (Exception e) {
                                 // unparsable duration, fall back to the start time
                              }

                              // With 3600 seconds the end is one hour after dtstart; a zero
                              // duration makes the event end when it starts.
                              if(durationSeconds > 0) {
                                 Calendar end = Calendar.getInstance();
                                 end.setTimeInMillis(event.startTime);
                                 end.add(Calendar.SECOND, durationSeconds);
                                 endTime = end.getTime().getTime();
                              } else {
                                 endTime = event.startTime;
                              }
                           } else {
                              // A non-recurring event takes its end straight from dtend.
                              endTime = eventCursor.getLong(eventCursor.getColumnIndex("dtend"));
                           }

                           event.endTime = endTime;
                           // The entry's name and type become the event's data tag and content.
                           event.dataTag = info.name;
                           event.dataContent = info.type;
                           events.add(event);
                        }

                        eventCursor.moveToNext();
                     }
                  }
               } catch (Exception e) {
                  // keep the events read so far
               } finally {
                  eventCursor.close();
               }
            }
         }

         CalendarSync.dispatchResult(events, this.context, this.callback);
      }
   }
}
