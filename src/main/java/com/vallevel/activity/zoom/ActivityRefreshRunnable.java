package com.vallevel.activity.zoom;

/**
 * Runnable wrapper so the recording-submitted update can be posted or scheduled.
 */
class ActivityRefreshRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ActivityRefreshRunnable(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.onRecordSubmitSuccess();
    }
}
