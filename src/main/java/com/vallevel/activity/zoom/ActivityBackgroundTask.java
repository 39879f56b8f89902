/*
 * Wraps one call to exportSessionAnswer on the host activity as a BackgroundExecutor task; the
 * tag, delay in milliseconds and thread pool name pass unchanged to the Task constructor.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that exports the session answers, reporting failures to the default handler.
 */
class ActivityBackgroundTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    ActivityBackgroundTask(SessionContentV3Activity_ host, String tag, long ms, String threadPool) {
        super(tag, ms, threadPool);
        activity = host;
    }

    @Override
    public void execute() {
        try {
            activity.exportSessionAnswer();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
