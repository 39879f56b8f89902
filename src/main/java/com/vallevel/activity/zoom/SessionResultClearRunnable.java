/*
 * When run, completes the activity's connectFuture with a null result.
 */
package com.vallevel.activity.zoom;

class SessionResultClearRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionResultClearRunnable(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void run() {
        this.activity.connectFuture.setResult(null);
    }
}
