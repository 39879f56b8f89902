/*
 * Runnable that runs the host's connection check again with the waiting task's callback.
 */
package com.vallevel.core;

class RetryTask implements Runnable {
    final WaitForReadyTask owner;

    RetryTask(WaitForReadyTask self) {
        owner = self;
    }

    @Override
    public void run() {
        owner.host.checkConnection(owner.callback, false);
    }
}
