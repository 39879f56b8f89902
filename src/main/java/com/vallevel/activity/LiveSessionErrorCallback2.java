/*
 * Error handler for the live-session hub connection. An error while the start future is still
 * pending fails that future. After start, and only while the activity is active, it shows a toast,
 * marks a reload as pending and schedules a delayed reconnect.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.sdk.R;

import com.github.signalr4j.client.ErrorCallback;

class LiveSessionErrorCallback2
    implements ErrorCallback
{

    final LiveSessionContentActivity activity;

    LiveSessionErrorCallback2(LiveSessionContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Throwable exception) {

        if (!activity.startFuture.isDone()) {
            activity.startFuture.triggerError(exception);
        } else if (activity.isActive()) {
            // The first failure after a successful start shows connect_fail. Later failures find
            // reloadPending still set, which only LiveSessionResultAction clears, so they show
            // connect_fail_reconnect.
            if (!activity.reloadPending) {
                activity.showToast(activity.getString(R.string.connect_fail));
            } else {
                activity.showToast(activity.getString(R.string.connect_fail_reconnect));
            }
            activity.reloadPending = true;
            activity.connectHubDelayed();
        }
    }
}
