/*
 * Reacts to every SignalR connection error the same way, by calling the activity's
 * startHubDelayed; the Throwable itself is neither inspected nor kept.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

/**
 * A SignalR connection error starts the delayed reconnect.
 */
class SessionConnectionErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

    SessionConnectionErrorCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
        activity.startHubDelayed();
    }
}
