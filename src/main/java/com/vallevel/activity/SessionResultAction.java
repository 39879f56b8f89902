package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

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
