/*
 * Defers a closeWebSocket call on the host activity until the runnable is run, capturing nothing
 * else.
 */
package com.vallevel.activity.zoom;

class ActivityUpdateRunnable implements Runnable {
    final SessionContentV3Activity activity;

    ActivityUpdateRunnable(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.closeWebSocket();
    }
}
