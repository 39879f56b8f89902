/*
 * Compares each session's calendar form with the loaded calendar events by data tag, sets the
 * session's review flag to whether an unchanged matching event exists, and re-syncs changed ones.
 * Changed sessions and their new events are sent to syncEvents with a MatchCallback; with none to
 * sync, the callback gets whether any review flag flipped.
 */
package com.vallevel.core;

import java.util.ArrayList;
import java.util.List;

class SessionMatchCallback implements CalendarSync.ResultCallback<List<CalendarSync.CalendarEvent>> {
   final CalendarSync.ResultCallback callback;
   final SessionManager owner;

   SessionMatchCallback(SessionManager owner, CalendarSync.ResultCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onResult(List<CalendarSync.CalendarEvent> list) {
      ArrayList<com.vallevel.domain.Session2> items = new ArrayList<>();
      ArrayList<CalendarSync.CalendarEvent> events = new ArrayList<>();
      boolean changed = false;
      for (com.vallevel.domain.Session2 session : owner.sessions) {
         boolean hasSameTag = false;
         CalendarSync.CalendarEvent waiting = session.toCalendarEvent(this.owner.context);
         if (waiting != null && list != null && list.size() > 0) {
            for (CalendarSync.CalendarEvent target : list) {
               if (target.hasSameDataTag(waiting)) {
                  // A changed match queues the session and its new event for syncing and leaves
                  // hasSameTag false.
                  if (!target.isChangedFrom(waiting)) {
                     hasSameTag = true;
                     break;
                  }
                  items.add(session);
                  events.add(waiting);
                  break;
               }
            }
         }
         // For example, a session with review on and no unchanged match turns review off and sets
         // changed to true.
         if (session.isReviewEnabled() != hasSameTag) {
            changed = true;
         }
         session.setReviewEnabled(hasSameTag);
      }
      if (events.size() > 0) {
         CalendarSync.syncEvents(events, this.owner.context, new MatchCallback(this, items));
      } else if (this.callback != null) {
         this.callback.onResult(changed);
      }
   }
}
