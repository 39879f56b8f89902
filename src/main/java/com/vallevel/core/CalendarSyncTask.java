/*
 * Saves each given calendar event in turn, records whether the save succeeded in the event's
 * active flag, then delivers the same list through dispatchResult with the context and callback.
 */
package com.vallevel.core;

import android.content.Context;

import java.util.List;

final class CalendarSyncTask implements Runnable {
   final CalendarSync.ResultCallback callback;
   final Context context;
   final List items;

   CalendarSyncTask(List list, Context context, CalendarSync.ResultCallback callback) {
      this.items = list;
      this.context = context;
      this.callback = callback;
   }

   @Override
   public void run() {
      for (CalendarSync.CalendarEvent event : (List<CalendarSync.CalendarEvent>) items) {
         event.active = CalendarSync.saveEvent(event, context);
      }
      CalendarSync.dispatchResult(items, context, callback);
   }
}
