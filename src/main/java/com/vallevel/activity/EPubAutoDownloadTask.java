/*
 * Background task that, when the executor runs it, passes its two captured strings to the
 * activity's static access$7800 helper.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class EPubAutoDownloadTask extends BackgroundExecutor.Task {
    final EPubAutoActivity_ activity;
    final String text;
    final String extra;

    EPubAutoDownloadTask(EPubAutoActivity_ activity, String id, long delay, String serial, String text, String extra) {
        super(id, delay, serial);
        this.activity = activity;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void execute() {
        // Any Throwable, errors included, is handed to the default uncaught-exception handler for
        // the current thread instead of propagating out of execute.
        try {
            EPubAutoActivity_.access$7800(this.activity, this.text, this.extra);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
