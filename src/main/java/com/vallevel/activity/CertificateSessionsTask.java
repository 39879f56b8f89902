/*
 * Background task that runs the activity's session loading off the main thread through the
 * library's executor, passing its three constructor arguments unchanged to the library task.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class CertificateSessionsTask extends BackgroundExecutor.Task {
    final CertificateSessionsActivity_ activity;

    CertificateSessionsTask(CertificateSessionsActivity_ certificateSessionsActivity_, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = certificateSessionsActivity_;
    }

    @Override // org.androidannotations.api.BackgroundExecutor.Task
    public void execute() {
        try {
            CertificateSessionsActivity_.loadSessionsInBackground(this.activity);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler instead of being lost
            // on the worker thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
