/*
 * SignalR error callback that passes the error to the activity's connectFuture through
 * triggerError, so whatever waits on that connection sees the failure.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.ErrorCallback;

class SignalRErrorCallback
    implements ErrorCallback
{

    final SessionContentV3Activity activity;


    SignalRErrorCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onError(Throwable error) {
        activity.connectFuture.triggerError(error);
    }
}
