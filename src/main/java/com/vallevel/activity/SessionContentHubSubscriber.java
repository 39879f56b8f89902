/*
 * On each SignalR hub message, ignores the message text and schedules the answer completion
 * handling on the activity's UI thread.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class SessionContentHubSubscriber implements SubscriptionHandler1<String> {
    final SessionContentV3Activity activity;

    SessionContentHubSubscriber(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void run(String message) {
        this.activity.runOnUiThread(new SessionContentHubRunnable(this));
    }
}
