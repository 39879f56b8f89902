/*
 * Schedules refreshContentDelayed on the background executor; the delay and tag given to the
 * constructor decide when it runs and which serial group it belongs to.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs refreshContentDelayed on the executor; throwables are routed to the default uncaught handler.
 */
class BackgroundRefreshTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    @Override
    public void execute() {
        try {
            activity.refreshContentDelayed();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * The task keeps only the activity; id, delay and tag belong to the base class.
     */
    BackgroundRefreshTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }
}
