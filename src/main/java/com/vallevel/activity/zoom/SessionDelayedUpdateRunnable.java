/*
 * Captures one activity at construction, and every run repeats the same refresh on it, so the
 * instance can be posted repeatedly.
 */
package com.vallevel.activity.zoom;

/**
 * Posted to call refreshUploadPanels on the activity.
 */
class SessionDelayedUpdateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionDelayedUpdateRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshUploadPanels();
    }
}
