/*
 * Background task for BackgroundExecutor that passes a token and a file to
 * SessionContentV3Activity_.access$12000 when executed.
 */
package com.vallevel.activity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentExportTask extends BackgroundExecutor.Task
{

    SessionContentExportTask(SessionContentV3Activity_ sessioncontentv3activity_, String s, long l, String s1, String s2, File file)
    {
        // The first three arguments go to BackgroundExecutor.Task unchanged.
        super(s, l, s1);
        activity = sessioncontentv3activity_;
        token = s2;
        this.file = file;
    }

    @Override
    public void execute()
    {
        try
        {
            SessionContentV3Activity_.access$12000(activity, token, file);
            return;
        }
        catch (Throwable throwable)
        {
            // Any throwable, errors included, is handed to the default uncaught exception handler
            // instead of escaping execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

    final SessionContentV3Activity_ activity;
    final File file;
    final String token;
}
