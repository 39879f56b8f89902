/*
 * Turns the server's status broadcast into calls on the listener held by EQLServiceUtils. The
 * extras are read under the package-named prefix. The listener is read anew on each broadcast, so
 * one set or cleared later takes effect at once.
 */
package com.vallevel.standard.service.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;

/**
 * The server's status broadcast: 1 is started (with its address), anything else failed.
 */
class ServiceStatusReceiver extends BroadcastReceiver {
    final EQLServiceUtils utils;

    ServiceStatusReceiver(EQLServiceUtils utils) {
        super();
        this.utils = utils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EQLServiceUtils.ServiceStatusListener listener = utils.serviceStatusListener;

        // With no listener the broadcast is dropped, not kept for later.
        if (listener == null) {
            return;
        }

        String prefix = Utils.getActionPrefix(context);
        // A missing status extra defaults to 2, which reaches Failed.
        int status = intent.getIntExtra(prefix + HttpService.studentStatusSuffix, 2);

        if (status == 1) {
            // The port comes from Utils, not from the broadcast.
            listener.Success(utils.LocalType, intent.getStringExtra(prefix + HttpService.studentUrlSuffix), Utils.getHttpPort());
        } else {
            listener.Failed(status);
        }
    }
}
