/*
 * Receives session status updates from the SignalR hub subscription. It stores whether the session
 * is blocked on the activity and then rechecks the question state on the UI thread.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class SessionStatusSubscription implements SubscriptionHandler1<Integer> {
    final SessionContentV3Activity activity;

    SessionStatusSubscription(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Integer status) {
        // A status of 2 marks the session as blocked.
        this.activity.blocked = status != null && status.intValue() == 2;
        // The flag is written on the calling thread, while the UI update is posted with
        // runOnUiThread.
        this.activity.runOnUiThread(new SessionStatusRunnable(this));
    }

}
