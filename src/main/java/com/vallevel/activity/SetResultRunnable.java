package com.vallevel.activity;

/**
 * Completes startFuture with a null result once the hub connection is connected.
 */
class SetResultRunnable implements Runnable {
    final LiveSessionContentActivity activity;

    SetResultRunnable(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null result only marks completion; waiters on startFuture get no value.
        activity.startFuture.setResult(null);
    }
}
