/*
 * Background executor task that passes its index to SessionContentV3Activity_.access$7800. The id,
 * delay and serial name go to the super constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3BackgroundTask2 extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final int index;

    SessionContentV3BackgroundTask2(SessionContentV3Activity_ sessionContentV3Activity_, String str2, long j, String str3, int i) {
        super(str2, j, str3);
        this.activity = sessionContentV3Activity_;
        this.index = i;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$7800(this.activity, this.index);
        } catch (Throwable th) {
            // A throwable from the call is sent to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
