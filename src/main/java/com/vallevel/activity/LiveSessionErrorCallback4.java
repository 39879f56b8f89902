/*
 * SignalR error callback that answers every error by calling showDeleteError on the
 * LiveSessionContentActivity, without looking at the Throwable.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class LiveSessionErrorCallback4
    implements ErrorCallback
{

    final LiveSessionContentActivity activity;

    LiveSessionErrorCallback4(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
        activity.showDeleteError();
    }

}
