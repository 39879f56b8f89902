/*
 * Runs as a SignalR action: refreshes the upload views, then sets isWebSocketOpen, so
 * refreshUploadViews still sees the previous flag value.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

class SessionContentActionCallback implements Action {
    final SessionContentV3Activity activity;

    SessionContentActionCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object obj) throws Exception {
        activity.refreshUploadViews();
        activity.isWebSocketOpen = true;
    }
}
