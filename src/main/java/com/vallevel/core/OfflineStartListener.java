/*
 * Receives the start outcome of the offline service, unregisters the utils receiver, records the
 * outcome on the manager and posts the result notification. On success it first posts the new host
 * and center port as the server address, so that task is queued ahead of NotifyResultTask on the
 * same handler.
 */
package com.vallevel.core;

import com.vallevel.standard.service.api.EQLServiceUtils;

class OfflineStartListener implements EQLServiceUtils.ServiceStatusListener {
    final OfflineServiceManager owner;
    final EQLServiceUtils utils;
    final OfflineServiceManager.ConnectCallback callback;

    OfflineStartListener(OfflineServiceManager m, EQLServiceUtils u, OfflineServiceManager.ConnectCallback c) {
        owner = m;
        utils = u;
        callback = c;
    }

    @Override
    public void Success(int port, String host, int centerPort) {
        owner.setServerAddress(host, centerPort);
        utils.UnRegisterReceiver();
        owner.starting = false;
        owner.succeeded = true;
        owner.notifyResult(callback);
    }

    @Override
    public void Failed(int error) {
        utils.UnRegisterReceiver();
        owner.starting = false;
        owner.succeeded = false;
        owner.notifyResult(callback);
    }
}
