/*
 * Defers a single-argument downloadFile call to the background executor, keeping the argument in
 * value until execute runs.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs downloadFile with the stored value; throwables are routed to the default uncaught
 * handler.
 */
class BackgroundStringTask extends BackgroundExecutor.Task {
    final String value;
    private final SessionContentV3Activity_ activity;

    public void execute() {
        try {
            activity.downloadFile(value);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * The base class receives id, delay and tag; value is stored exactly as passed in.
     */
    BackgroundStringTask(SessionContentV3Activity_ activity, String id, long delay, String tag, String value) {
        super(id, delay, tag);
        this.activity = activity;
        this.value = value;
    }
}
