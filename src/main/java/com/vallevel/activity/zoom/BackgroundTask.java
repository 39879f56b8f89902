/*
 * Runs the activity's hub connection as a background executor task created with an id, delay and
 * tag, and passes any failure to the default uncaught-exception handler.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that connects the SignalR hub.
 */
class BackgroundTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    BackgroundTask(SessionContentV3Activity_ activityIn, String id, long delay, String tag) {
        super(id, delay, tag);
        activity = activityIn;
    }

    @Override
    public void execute() {
        try {
            activity.connectHub();
        } catch (Throwable throwable) {
            // Throwable is caught, not only Exception, so errors also reach the default handler
            // instead of escaping the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
