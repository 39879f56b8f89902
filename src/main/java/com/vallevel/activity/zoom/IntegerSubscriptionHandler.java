/*
 * Sets audioPlaying from a hub status value, then reapplies the layout on the UI thread.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

class IntegerSubscriptionHandler implements SubscriptionHandler1<Integer> {
    final SessionContentV3Activity activity;
    @Override
    public void run(Integer value) {
        // Only 2 counts as playing; null or any other value sets false.
        activity.audioPlaying = value != null && value == 2;
        activity.runOnUiThread(new ActivityLayoutRunnable(this));
    }

    IntegerSubscriptionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
