/*
 * Runnable that delivers a stored result to a calendar result callback when run, so the callback
 * executes on whichever thread runs it.
 */
package com.vallevel.core;

final class ResultDispatchRunnable
    implements Runnable
{

    final com.vallevel.core.CalendarSync.ResultCallback callback;
    final Object result;

    ResultDispatchRunnable(com.vallevel.core.CalendarSync.ResultCallback resultcallback, Object obj)
    {
        callback = resultcallback;
        result = obj;
    }

    @Override
    public void run()
    {
        callback.onResult(result);
    }
}
