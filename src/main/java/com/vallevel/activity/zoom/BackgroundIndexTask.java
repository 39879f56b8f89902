/*
 * Executor task that calls setIndex with the index captured at construction, routing any
 * Throwable, errors included, to the default uncaught exception handler on the worker thread.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundIndexTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    final int index;
    @Override
    public void execute() {
        try {
            activity.setIndex(index);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * Hands id, delay and tag to BackgroundExecutor.Task, which uses them to schedule and identify
     * the task.
     */
    BackgroundIndexTask(SessionContentV3Activity_ activity, String id, long delay, String tag, int index) {
        super(id, delay, tag);
        this.activity = activity;
        this.index = index;
    }
}
