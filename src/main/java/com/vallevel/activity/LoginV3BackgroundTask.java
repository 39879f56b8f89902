/*
 * AndroidAnnotations BackgroundExecutor task that runs LoginActivity_v3_.access$10700 for the
 * captured activity on the executor's thread. The id, delay and serial values go to
 * BackgroundExecutor.Task unchanged.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LoginV3BackgroundTask extends BackgroundExecutor.Task {
    final LoginActivity_v3_ activity;

    LoginV3BackgroundTask(LoginActivity_v3_ loginActivity_v3_, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = loginActivity_v3_;
    }

    @Override
    public void execute() {
        try {
            LoginActivity_v3_.access$10700(this.activity);
        } catch (Throwable error) {
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread currentThread = Thread.currentThread();
            defaultUncaughtExceptionHandler.uncaughtException(currentThread, error);
        }
    }
}
