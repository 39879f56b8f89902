/*
 * Waits for OfflineServiceManager.running to turn false, then posts a RetryTask to the host
 * handler to check the connection again. If it keeps waiting too long, it reports failure instead.
 */
package com.vallevel.core;

class WaitForReadyTask implements Runnable {
    final OfflineServiceManager host;
    final OfflineServiceManager.ConnectCallback callback;

    WaitForReadyTask(OfflineServiceManager self, OfflineServiceManager.ConnectCallback cb) {
        host = self;
        callback = cb;
    }

    @Override
    public void run() {
        int attempts = 0;
        while (OfflineServiceManager.running) {
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }

            attempts++;
            // The loop polls every 500 ms. After 10 polls, about 5 seconds, it reports Failed if a
            // callback is set and returns without retrying.
            if (attempts >= 10) {
                if (callback != null) {
                    callback.Failed();
                }
                return;
            }
        }
        host.handler.post(new RetryTask(this));
    }
}
