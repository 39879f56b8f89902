/*
 * Background task for SessionContentV3Activity_ that runs access$17800 on the BackgroundExecutor.
 * The id, delay and serial values pass straight to the Task constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    SessionContentTask(SessionContentV3Activity_ activity, String s, long l, String s1) {
        super(s, l, s1);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$17800(activity);
        } catch (Throwable throwable) {
            // Any throwable is sent to the default uncaught-exception handler, so the failure is
            // reported instead of vanishing on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
