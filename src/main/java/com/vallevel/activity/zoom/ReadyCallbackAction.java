/*
 * SignalR client action that reports success to an optional boolean callback by calling
 * onAnswerSent(true); the argument passed to run is ignored.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.Action;

class ReadyCallbackAction implements Action {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.BooleanCallback callback;

    ReadyCallbackAction(SessionContentV3Activity activityIn, SessionContentV3Activity.BooleanCallback callbackIn) {
        activity = activityIn;
        callback = callbackIn;
    }

    @Override
    public void run(Object obj) throws Exception {
        // A null callback is allowed, and the action then does nothing.
        if (callback != null) {
            callback.onAnswerSent(true);
        }
    }
}
