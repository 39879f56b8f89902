/*
 * Background executor task that calls SessionContentV3Activity_.access$20300 for its activity,
 * with the task id, delay and serial name set through the super constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3BackgroundTask3 extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    SessionContentV3BackgroundTask3(SessionContentV3Activity_ sessionContentV3Activity_, String str2, long j, String str3) {
        super(str2, j, str3);
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$20300(this.activity);
        } catch (Throwable th) {
            // A throwable from the call is handed to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
