/*
 * Background executor task that calls SessionContentV3Activity_.access$12200 with the record id
 * and url captured at construction. Any throwable is handed to the current thread's default
 * uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3BackgroundTask extends BackgroundExecutor.Task
{
    final SessionContentV3Activity_ activity;
    final String recordId;
    final String recordUrl;
    
    SessionContentV3BackgroundTask(final SessionContentV3Activity_ activity, final String s, final long n, final String s2, final String recordId, final String recordUrl) {
        // The first three constructor arguments go unchanged to the BackgroundExecutor.Task
        // constructor.
        super(s, n, s2);
        this.activity = activity;
        this.recordId = recordId;
        this.recordUrl = recordUrl;
    }
    
    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$12200(this.activity, this.recordId, this.recordUrl);
        }
        catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
