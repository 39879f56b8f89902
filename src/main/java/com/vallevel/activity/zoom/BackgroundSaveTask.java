/*
 * Carries the five arguments of prepareContentFile (record id, file id, url, answer flag and
 * progress callback) to a background executor thread and makes that one call there. Any Throwable
 * from the call goes to the default uncaught exception handler with the worker thread, rather than
 * staying inside the executor.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundSaveTask extends BackgroundExecutor.Task{
    final String recordId;
    final String fileId;
    final String url;
    final boolean isAnswer;
    final SessionContentV3Activity.ProgressCallback callback;

    private final SessionContentV3Activity_ activity;

    public void execute() {
        try {
            activity.prepareContentFile(recordId, fileId, url, isAnswer, callback);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * The arguments after tag are stored as given and passed in the same order prepareContentFile
     * takes them.
     */
    BackgroundSaveTask(SessionContentV3Activity_ activity, String id, long delay, String tag, String recordId, String fileId, String url, boolean isAnswer, SessionContentV3Activity.ProgressCallback callback) {
        super(id, delay, tag);
        this.activity = activity;
        this.recordId = recordId;
        this.fileId = fileId;
        this.url = url;
        this.isAnswer = isAnswer;
        this.callback = callback;
    }
}
