/*
 * Receives the results of a calendar sync, copies each event's active flag onto the session whose
 * key it matches, then reports true to the callback held by the parent SessionMatchCallback.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;

import java.util.Iterator;
import java.util.List;

class MatchCallback implements CalendarSync.ResultCallback<List<CalendarSync.CalendarEvent>> {
   final List items;
   final SessionMatchCallback parent;

   MatchCallback(SessionMatchCallback parent, List items) {
      this.parent = parent;
      this.items = items;
   }

   @Override
   public void onResult(List<CalendarSync.CalendarEvent> events) {
      Iterator sessionIterator = this.items.iterator();

      while(sessionIterator.hasNext()) {
         Session2 session = (Session2)sessionIterator.next();
         String sessionKey = session.buildSessionKey();
         Iterator eventIterator = events.iterator();

         // The first event matching a session's key wins; a session with no matching event keeps
         // its current review flag.
         while(eventIterator.hasNext()) {
            CalendarSync.CalendarEvent event = (CalendarSync.CalendarEvent)eventIterator.next();
            if(event.matchesDataTag(sessionKey)) {
               session.setReviewEnabled(event.active);
               break;
            }
         }
      }

      CalendarSync.ResultCallback callback = this.parent.callback;
      // True is reported whenever a callback is set, whatever the events held.
      if(callback != null) {
         callback.onResult(true);
      }

   }
}
