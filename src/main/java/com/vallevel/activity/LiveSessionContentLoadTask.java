package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Connects the hub in the background; throwables are passed to the default uncaught exception
 * handler.
 */
class LiveSessionContentLoadTask extends BackgroundExecutor.Task
{
    final LiveSessionContentActivity_ activity;
    
    LiveSessionContentLoadTask(final LiveSessionContentActivity_ activity, final String s, final long n, final String s2) {
        super(s, n, s2);
        this.activity = activity;
    }
    
    @Override
    public void execute() {
        try {
            LiveSessionContentActivity_.callSuperInitHubConnection(this.activity);
        }
        catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
