/*
 * Background task that forwards a session id, two more strings, a flag and a ProgressCallback to
 * SessionContentV3Activity_.access$12700 when BackgroundExecutor runs it.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentSubmitTask extends BackgroundExecutor.Task
{

    SessionContentSubmitTask(SessionContentV3Activity_ sessioncontentv3activity_, String s, long l, String s1, String s2, String s3, 
            String s4, boolean flag, com.vallevel.activity.SessionContentV3Activity.ProgressCallback progresscallback)
    {
        // The first three arguments belong to BackgroundExecutor.Task; the remaining five are kept
        // in fields for execute, which passes them in constructor order.
        super(s, l, s1);
        activity = sessioncontentv3activity_;
        sessionId = s2;
        param2 = s3;
        param3 = s4;
        param4 = flag;
        param5 = progresscallback;
    }

    @Override
    public void execute()
    {
        try
        {
            SessionContentV3Activity_.access$12700(activity, sessionId, param2, param3, param4, param5);
            return;
        }
        catch (Throwable throwable)
        {
            // Throwables, errors included, go to the default uncaught exception handler instead of
            // propagating out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

    final SessionContentV3Activity_ activity;
    final String param2;
    final String param3;
    final boolean param4;
    final com.vallevel.activity.SessionContentV3Activity.ProgressCallback param5;
    final String sessionId;
}
