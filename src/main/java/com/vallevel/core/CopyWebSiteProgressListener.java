package com.vallevel.core;

import com.vallevel.standard.service.api.EQLServiceUtils;

/**
 * Relays copy progress to OfflineServiceManager. Start sets host.finished to true. End sets it
 * back to false and reports through notifyResult with the stored callback, ignoring End's success
 * value. Nothing does nothing.
 */
class CopyWebSiteProgressListener implements EQLServiceUtils.CopyWebSiteListener {
    final OfflineServiceManager host;
    final OfflineServiceManager.ConnectCallback callback;

    CopyWebSiteProgressListener(OfflineServiceManager self, OfflineServiceManager.ConnectCallback cb) {
        host = self;
        callback = cb;
    }

    @Override
    public void End(boolean success) {
        host.finished = false;
        host.notifyResult(callback);
    }

    @Override
    public void Nothing() {
    }

    @Override
    public void Start() {
        host.finished = true;
    }
}
