/*
 * Calls SessionListNewFragment_.callSuperUpdateStudentCount for its fragment when
 * BackgroundExecutor runs it. The id, delay and serial go to the base Task, and a throwable is
 * routed to the default uncaught-exception handler rather than dropped.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionListNewLoadTask extends BackgroundExecutor.Task {
    final SessionListNewFragment_ fragment;

    SessionListNewLoadTask(SessionListNewFragment_ fragment, String id, long initialDelayMillis, String serial) {
        super(id, initialDelayMillis, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            SessionListNewFragment_.callSuperUpdateStudentCount(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
