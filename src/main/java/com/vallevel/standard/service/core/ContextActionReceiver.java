/*
 * Broadcast receiver that passes the receiving context to Utils.handleBroadcast for every intent;
 * the intent itself is never read.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallevel.standard.service.common.Utils;

class ContextActionReceiver extends BroadcastReceiver {

    final HttpService service;

    ContextActionReceiver(HttpService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.handleBroadcast(context);
    }
}
