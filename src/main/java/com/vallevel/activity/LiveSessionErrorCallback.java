/*
 * SignalR error callback that responds to any connection error by calling the activity's
 * showAddError, whatever the throwable is.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class LiveSessionErrorCallback implements ErrorCallback {

    final LiveSessionContentActivity activity;

    LiveSessionErrorCallback(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
        activity.showAddError();
    }
}
