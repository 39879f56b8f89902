/*
 * Wraps compressImage as a BackgroundExecutor task; tag, delay in milliseconds and pool name pass
 * unchanged to the Task constructor.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that compresses the image at a fixed position, captured at construction time.
 */
class PositionedBackgroundTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final int position;

    PositionedBackgroundTask(SessionContentV3Activity_ host, String tag, long ms, String threadPool, int pos) {
        super(tag, ms, threadPool);
        activity = host;
        position = pos;
    }

    @Override
    public void execute() {
        try {
            activity.compressImage(position);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
