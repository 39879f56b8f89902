/*
 * Broadcast receiver that, on any intent, asks the owning HttpService to broadcast its current
 * status; the intent's action and extras are never read.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceControlReceiver extends BroadcastReceiver {
    final HttpService service;

    ServiceControlReceiver(HttpService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.broadcastStatus();
    }
}
