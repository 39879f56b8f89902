/*
 * Hub subscription taking three strings; each message, whatever the strings hold, schedules
 * WebViewAnimationRunnable on the UI thread.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.hubs.SubscriptionHandler3;

class SignalRStringSubscriptionHandler implements SubscriptionHandler3<String, String, String> {
    final SessionContentV3Activity activity;
    @Override
    public void run(String s1, String s2, String s3) {
        activity.runOnUiThread(new WebViewAnimationRunnable(this));
    }

    SignalRStringSubscriptionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
