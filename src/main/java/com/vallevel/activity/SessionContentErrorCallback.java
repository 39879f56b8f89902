/*
 * Handles a SignalR error without inspecting the cause: SessionContentV3Activity refreshes its
 * upload views, and isWebSocketOpen is left as it was.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class SessionContentErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

    SessionContentErrorCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable cause) {
        activity.refreshUploadViews();
    }
}
