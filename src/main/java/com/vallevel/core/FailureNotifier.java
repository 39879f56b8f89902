/*
 * Runnable that reports failure to the stored callback. The callback must be non-null, since
 * Failed is called without a check.
 */
package com.vallevel.core;

class FailureNotifier implements Runnable {
    final OfflineServiceManager host;
    final OfflineServiceManager.ConnectCallback callback;

    FailureNotifier(OfflineServiceManager self, OfflineServiceManager.ConnectCallback cb) {
        host = self;
        callback = cb;
    }

    @Override
    public void run() {
        callback.Failed();
    }
}
