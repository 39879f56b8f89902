/*
 * Background executor task whose execute calls saveMainPaintOnly on the activity; id, delay and
 * tag go to BackgroundExecutor.Task, which uses them for scheduling, cancellation by id and serial
 * grouping.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs saveMainPaintOnly on the executor; throwables are routed to the default uncaught handler.
 */
class BackgroundCleanupTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    @Override
    public void execute() {
        // Catching Throwable covers errors as well as exceptions raised by the save.
        try {
            activity.saveMainPaintOnly();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    BackgroundCleanupTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }
}
