/*
 * Runnable that inserts a calendar event through CalendarSync and passes the boolean outcome, with
 * the context and callback, to CalendarSync's result dispatcher, so the insert can run on a worker
 * thread.
 */
package com.vallevel.core;

import android.content.Context;

final class BoolCallbackRunnable
    implements Runnable
{

    final com.vallevel.core.CalendarSync.CalendarEvent task;
    final Context context;
    final com.vallevel.core.CalendarSync.ResultCallback callback;

    BoolCallbackRunnable(com.vallevel.core.CalendarSync.CalendarEvent addcalendartask, Context context1,
            com.vallevel.core.CalendarSync.ResultCallback resultcallback)
    {
        task = addcalendartask;
        context = context1;
        callback = resultcallback;
    }

    @Override
    public void run()
    {
        // The insert runs synchronously inside run, and its result is boxed to Boolean before it
        // is handed on.
        CalendarSync.dispatchResult(Boolean.valueOf(CalendarSync.insertEvent(task, context)), context, callback);
    }
}
