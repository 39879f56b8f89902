package com.vallevel.activity.zoom;

/**
 * Runnable wrapper that refreshes persisted state when posted.
 */
class ActivityPostRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ActivityPostRunnable(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.refreshPersistedState();
    }
}
