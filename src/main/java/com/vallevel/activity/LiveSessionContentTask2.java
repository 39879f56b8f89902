package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs connectHubDelayed through the background executor; throwables are passed to the default
 * uncaught exception handler.
 */
class LiveSessionContentTask2 extends BackgroundExecutor.Task
{
    final LiveSessionContentActivity_ activity;
    
    LiveSessionContentTask2(final LiveSessionContentActivity_ activity, final String s, final long n, final String s2) {
        super(s, n, s2);
        this.activity = activity;
    }
    
    @Override
    public void execute() {
        try {
            LiveSessionContentActivity_.callSuperConnectHubDelayed(this.activity);
        }
        catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
