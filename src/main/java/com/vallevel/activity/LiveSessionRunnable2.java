/*
 * Runnable that calls the live session activity's callSuperShowAddError when run, so the call can
 * be posted to another thread.
 */
package com.vallevel.activity;

class LiveSessionRunnable2 implements Runnable
{
    final LiveSessionContentActivity_ activity;
    
    LiveSessionRunnable2(final LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        LiveSessionContentActivity_.callSuperShowAddError(this.activity);
    }
}
