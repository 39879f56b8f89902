/*
 * Background task for SessionListNewFragment_ that carries a list position and passes it to
 * access$7800 when the BackgroundExecutor runs it.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionListTask extends BackgroundExecutor.Task {
    final SessionListNewFragment_ fragment;
    final int position;

    SessionListTask(SessionListNewFragment_ fragment, String s, long l, String s1, int i) {
        super(s, l, s1);
        this.fragment = fragment;
        position = i;
    }

    @Override
    public void execute() {
        try {
            // The position given at construction is passed unchanged.
            SessionListNewFragment_.access$7800(fragment, position);
        } catch (Throwable throwable) {
            // Failures are passed to the default uncaught-exception handler and are not swallowed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
