/*
 * Receiver for "sessionFinished" broadcasts. It forwards the session id carried by
 * sendSessionFinished to the optional callback.
 */
package com.vallevel.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionFinishedReceiver extends BroadcastReceiver {
    final BroadcastManager manager;
    final ResultCallback<String> callback;

    SessionFinishedReceiver(BroadcastManager manager, ResultCallback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when "sessionId" is missing, and that null is forwarded
        // unchanged.
        String newSessionId = intent.getStringExtra("sessionId");
        if (this.callback != null) this.callback.onResult(newSessionId);
    }
}
