/*
 * Wraps the activity's loadPaintView in a BackgroundExecutor.Task so it runs off the calling
 * thread after the given delay.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadPaintView on the executor; throwables are routed to the default uncaught handler.
 */
class BackgroundLoadTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    @Override
    public void execute() {
        try {
            activity.loadPaintView();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * id, delay and tag are consumed by the executor base class; only the activity reference is
     * kept here.
     */
    BackgroundLoadTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }
}
