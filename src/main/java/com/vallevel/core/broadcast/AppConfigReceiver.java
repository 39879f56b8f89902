/*
 * Receiver for the "appConfig" action that BroadcastManager registers. Every delivery reports true
 * to the optional callback and ignores the intent's contents.
 */
package com.vallevel.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppConfigReceiver extends BroadcastReceiver {
    final BroadcastManager manager;
    final ResultCallback<Boolean> callback;

    AppConfigReceiver(BroadcastManager manager, ResultCallback<Boolean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null callback the broadcast does nothing.
        if (this.callback != null) this.callback.onResult(true);
    }
}
