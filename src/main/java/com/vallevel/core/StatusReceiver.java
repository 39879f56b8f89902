/*
 * Broadcast receiver that, on any intent it receives, asks its ActivityDelegate to relaunch
 * through postRelaunch; the intent's action and extras are ignored.
 */
package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReceiver extends BroadcastReceiver {

    final ActivityDelegate controller;

    StatusReceiver(ActivityDelegate controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.controller.postRelaunch();
    }
}
