package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that resolves a download link's file name; a throwable goes to the default uncaught exception
 * handler.
 */
class SessionContentExecuteTask extends BackgroundExecutor.Task
{

    SessionContentExecuteTask(SessionContentV3Activity_ sessioncontentv3activity_, String s, long l, String s1, String s2)
    {
        super(s, l, s1);
        activity = sessioncontentv3activity_;
        sessionId = s2;
    }

    @Override
    public void execute()
    {
        try
        {
            SessionContentV3Activity_.access$14700(activity, sessionId);
            return;
        }
        catch (Throwable throwable)
        {
            // Passes errors to the default handler instead of letting them end the executor thread
            // silently.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

    final SessionContentV3Activity_ activity;
    final String sessionId;
}
