/*
 * Completion action for the hub start. It resolves the activity's start future with null and
 * clears reloadPending, so the next connection error shows the first-failure toast again.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.Action;

class LiveSessionResultAction
    implements Action<Void>
{

    final LiveSessionContentActivity activity;

    LiveSessionResultAction(LiveSessionContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run(Void v)
        throws Exception
    {

        activity.startFuture.setResult(null);
        activity.reloadPending = false;
    }
}
