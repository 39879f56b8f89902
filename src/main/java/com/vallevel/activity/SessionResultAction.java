/*
 * SignalR action that, when run, first completes the activity's connectFuture with a null result
 * and then starts the activity's init thread.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

class SessionResultAction
        implements Action<Void> {
    final SessionContentV3Activity activity;

    SessionResultAction(SessionContentV3Activity activity){
        this.activity = activity;

    }
    @Override
    public void run(final Void result) throws Exception {
        this.activity.connectFuture.setResult(null);
        this.activity.startInitThread();
    }
}
