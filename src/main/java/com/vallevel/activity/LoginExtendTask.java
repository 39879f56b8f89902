/*
 * Background executor task that runs the login extend activity's background loading. Any throwable
 * goes to the default uncaught-exception handler, so failures on the worker thread are not lost.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LoginExtendTask extends BackgroundExecutor.Task {
    final LoginExtendActivity_ activity;

    LoginExtendTask(LoginExtendActivity_ loginExtendActivity_, String str, long j, String str2) {
        super(str, j, str2);
        this.activity = loginExtendActivity_;
    }

    @Override // org.androidannotations.api.BackgroundExecutor.Task
    public void execute() {
        try {
            LoginExtendActivity_.loadInBackground(this.activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
