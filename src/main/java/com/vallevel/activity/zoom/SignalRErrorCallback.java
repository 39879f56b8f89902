/*
 * Handles SignalR connection errors. Before connectFuture completes, the error fails that future.
 * Afterwards, for editable content, it shows a connect-failed toast and schedules a delayed
 * content refresh.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.activity.sdk.R;

import com.github.signalr4j.client.ErrorCallback;

class SignalRErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

    SignalRErrorCallback(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onError(Throwable throwable) {
        if (!activity.connectFuture.isDone()) {
            activity.connectFuture.triggerError(throwable);
            return;
        }
        if (!activity.isEditable()) {
            return;
        }
        // recordingActive2 blocks repeated handling until other code clears it.
        if (activity.recordingActive2)
            return;
        activity.recordingActive2 = true;
        // The first error shows connect_fail, and errors handled after reconnectFailed is set show
        // connect_fail_reconnect.
        String msg = activity.reconnectFailed ? activity.getString(R.string.connect_fail_reconnect) : activity.getString(R.string.connect_fail);
        activity.showToast(msg);
        activity.reconnectFailed = true;
        activity.refreshContentDelayed();
    }
}
