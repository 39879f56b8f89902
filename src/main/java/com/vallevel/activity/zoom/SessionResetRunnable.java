package com.vallevel.activity.zoom;

/**
 * Defers beginSubmit so it can run later.
 */
class SessionResetRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionResetRunnable(SessionContentV3Activity_ activity) { this.activity = activity; }
    @Override
    public void run() {
        this.activity.beginSubmit();
    }
}
