/*
 * Background executor task that passes its index to SessionContentV3Activity_.access$13900. The
 * super constructor takes the id, delay and serial name.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3BackgroundTask22 extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final int index;

    SessionContentV3BackgroundTask22(SessionContentV3Activity_ sessionContentV3Activity_, String str2, long j, String str3, int i) {
        super(str2, j, str3);
        this.activity = sessionContentV3Activity_;
        this.index = i;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$13900(this.activity, this.index);
        } catch (Throwable th) {
            // A throwable from the call is sent to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
