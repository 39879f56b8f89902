/*
 * Background executor task that runs SessionContentV3Activity_.access$19500 for the stored
 * activity. A throwable from it goes to the current thread's default uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentV3Task2 extends BackgroundExecutor.Task
{
    final SessionContentV3Activity_ activity;
    
    SessionContentV3Task2(final SessionContentV3Activity_ activity, final String s, final long n, final String s2) {
        // The three arguments go unchanged to the BackgroundExecutor.Task constructor.
        super(s, n, s2);
        this.activity = activity;
    }
    
    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.access$19500(this.activity);
        }
        catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
