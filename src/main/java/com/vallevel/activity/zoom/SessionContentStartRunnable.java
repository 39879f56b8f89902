package com.vallevel.activity.zoom;

/**
 * Runnable that calls onInteractiveReady when it is run.
 */
class SessionContentStartRunnable implements Runnable {
    private final SessionContentV3Activity_ activity;

    SessionContentStartRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onInteractiveReady();
    }
}
