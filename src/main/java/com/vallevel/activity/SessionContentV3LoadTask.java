/*
 * Calls the static SessionContentV3Activity_.access$17500 with the stored activity as a
 * BackgroundExecutor task. The id, initial delay and serial pass unchanged to the base Task. A
 * throwable goes to the thread's default uncaught-exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base answer export; it does not reschedule itself.
 */
class SessionContentV3LoadTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    SessionContentV3LoadTask(SessionContentV3Activity_ activity, String id, long initialDelayMillis, String serial) {
        super(id, initialDelayMillis, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$17500(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
