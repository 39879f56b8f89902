package com.vallevel.activity.zoom;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Downloads recordId into the given file in the background; throwables are routed to the default
 * uncaught handler.
 */
class BackgroundFileTask extends BackgroundExecutor.Task {
    private final SessionContentV3Activity_ activity;
    final String recordId;
    final File file;

    public void execute() {
        try {
            activity.downloadFile(recordId, file);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    BackgroundFileTask(SessionContentV3Activity_ activity, String id, long delay, String tag, String recordId, File file) {
        super(id, delay, tag);
        this.activity = activity;
        this.recordId = recordId;
        this.file = file;
    }
}
