/*
 * Background task that calls SessionContentV3Activity_.access$17300 with its activity when the
 * executor runs it, after the delay given to the constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3Task
    extends BackgroundExecutor.Task
{

    final SessionContentV3Activity_ activity;


    SessionContentV3Task(SessionContentV3Activity_ activity, String id_, long delay, String tag) {
        super(id_, delay, tag);
        this.activity = activity;
    }

    public void execute() {
        try {
            SessionContentV3Activity_.access$17300(activity);
        } catch (Throwable e) {
            // Throwables go to the default uncaught-exception handler instead of being lost in the
            // background executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
