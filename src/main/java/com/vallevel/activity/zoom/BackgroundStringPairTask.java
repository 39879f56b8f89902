/*
 * Background task binding two strings to a later downloadToFile call; first and second keep the
 * positional order in which that call receives them.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs downloadToFile with the two stored strings; throwables are routed to the default
 * uncaught handler.
 */
class BackgroundStringPairTask extends BackgroundExecutor.Task{
    final String first;
    final String second;
    private final SessionContentV3Activity_ activity;

    public void execute() {
        try {
            activity.downloadToFile(first, second);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * id, delay and tag go to BackgroundExecutor.Task; the two strings are captured now, so their
     * values are fixed when the worker thread runs.
     */
    BackgroundStringPairTask(SessionContentV3Activity_ activity, String id, long delay, String tag, String first, String second) {
        super(id, delay, tag);
        this.activity = activity;
        this.first = first;
        this.second = second;
    }
}
