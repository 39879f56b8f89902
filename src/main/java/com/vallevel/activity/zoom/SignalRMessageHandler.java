/*
 * SignalR subscription handler that ignores the message text and posts a DelayedRunnable built
 * around this handler to the activity's UI thread.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class SignalRMessageHandler implements SubscriptionHandler1<String> {
    final SessionContentV3Activity activity;

    SignalRMessageHandler(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void run(String msg) {
        activity.runOnUiThread(new DelayedRunnable(this));
    }
}
