/*
 * Background executor task that runs LoginByUserActivity_v3_.access$11700 for its activity. The
 * super constructor receives the task id, delay and serial name.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LoginV3BackgroundTask2 extends BackgroundExecutor.Task {
    final LoginByUserActivity_v3_ activity;

    LoginV3BackgroundTask2(LoginByUserActivity_v3_ loginByUserActivity_v3_, String str2, long j, String str3) {
        super(str2, j, str3);
        this.activity = loginByUserActivity_v3_;
    }

    @Override
    public void execute() {
        try {
            LoginByUserActivity_v3_.access$11700(this.activity);
        } catch (Throwable th) {
            // A throwable is handed to the default uncaught exception handler instead of escaping
            // execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
