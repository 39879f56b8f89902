package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs saveMainPaintWithContent on a background executor thread; any throwable goes to the default
 * uncaught handler instead of being lost in the executor.
 */
class BackgroundReloadTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    @Override
    public void execute() {
        try {
            activity.saveMainPaintWithContent();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * The id, delay and tag are passed unchanged to the executor task.
     */
    BackgroundReloadTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }
}
