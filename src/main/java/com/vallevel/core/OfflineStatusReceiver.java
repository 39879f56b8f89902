/*
 * On any broadcast it reloads the delegate's language, then, if a host is set, tells that host
 * that the offline status has changed.
 */
package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OfflineStatusReceiver extends BroadcastReceiver {
    final ActivityDelegate owner;

    OfflineStatusReceiver(ActivityDelegate d) {
        super();
        owner = d;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.reloadLanguage();
        if (owner.getHost() != null) {
            owner.getHost().offlineStatusChange();
        }
    }
}
