package com.vallevel.activity.zoom;

/**
 * Defers onRecordsSubmitted so it can run later.
 */
class SessionRefreshRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionRefreshRunnable(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void run() {
        this.activity.onRecordsSubmitted();
    }
}
