package com.vallevel.activity.zoom;

/**
 * Defers openMainContent with a captured path so it can be posted to run later.
 */
class SessionStringRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String path;

    SessionStringRunnable(SessionContentV3Activity_ activity, String path) { this.activity = activity; this.path = path; }
    @Override
    public void run() {
        this.activity.openMainContent(path);
    }
}
