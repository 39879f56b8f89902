/*
 * When run, refreshes the record labels only if recordingActive is false at that moment.
 */
package com.vallevel.activity.zoom;

class DeferredLoadRunnable implements Runnable {
    final SessionContentV3Activity activity;

    DeferredLoadRunnable(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void run() {
        if (!activity.recordingActive) {
            activity.updateRecordLabels();
        }
    }
}
