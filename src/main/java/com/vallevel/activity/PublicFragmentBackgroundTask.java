/*
 * Background executor task that calls PublicFragment_.access$11900 on its fragment; the id, delay
 * and serial go to the base Task, which schedules the run.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class PublicFragmentBackgroundTask extends BackgroundExecutor.Task {
    final PublicFragment_ fragment;

    PublicFragmentBackgroundTask(PublicFragment_ publicFragment_, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = publicFragment_;
    }

    @Override
    public void execute() {
        try {
            PublicFragment_.access$11900(this.fragment);
            return;
        }
        catch (Throwable throwable) {
            // Any throwable is handed to the default uncaught exception handler rather than being
            // lost on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }
}
