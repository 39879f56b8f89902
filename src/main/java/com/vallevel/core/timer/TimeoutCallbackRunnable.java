/*
 * Runnable that DelayedCallbackTimer posts to the main thread to call onTimeout on its
 * LoadingOverlay.
 */
package com.vallevel.core.timer;

class TimeoutCallbackRunnable implements Runnable {
    final DelayedCallbackTimer owner;

    TimeoutCallbackRunnable(DelayedCallbackTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onTimeout();
    }
}
