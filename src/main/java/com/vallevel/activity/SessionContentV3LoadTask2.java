package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the delayed hub restart; any throwable goes to the default uncaught
 * exception handler instead of being lost on the executor.
 */
class SessionContentV3LoadTask2 extends BackgroundExecutor.Task
{
    final SessionContentV3Activity_ activity;
    
    SessionContentV3LoadTask2(final SessionContentV3Activity_ activity, final String s, final long n, final String s2) {
        super(s, n, s2);
        this.activity = activity;
    }
    
    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$20000(this.activity);
        }
        catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
