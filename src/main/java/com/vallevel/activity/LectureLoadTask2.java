/*
 * Runs LectureFragment_.callSuperReloadPage for one fragment and stored position as a
 * BackgroundExecutor task. The id, initial delay and serial go straight to the base Task. Any
 * throwable is handed to the thread's default uncaught-exception handler instead of vanishing on
 * the executor thread.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that regroups the list for the stored view mode.
 */
class LectureLoadTask2 extends BackgroundExecutor.Task {
    final LectureFragment_ fragment;
    final int position;

    LectureLoadTask2(LectureFragment_ fragment, String id, long initialDelayMillis, String serial, int position) {
        super(id, initialDelayMillis, serial);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void execute() {
        try {
            LectureFragment_.callSuperReloadPage(fragment, position);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
