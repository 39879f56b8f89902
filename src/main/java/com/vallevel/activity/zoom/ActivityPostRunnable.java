package com.vallevel.activity.zoom;

/**
 * Runnable wrapper that marks the first question answered when posted.
 */
class ActivityPostRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ActivityPostRunnable(SessionContentV3Activity_ host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.markFirstAnswered();
    }
}
