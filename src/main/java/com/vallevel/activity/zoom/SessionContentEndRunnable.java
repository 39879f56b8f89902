package com.vallevel.activity.zoom;

/**
 * Runnable that shows the submit result when it is run.
 */
class SessionContentEndRunnable implements Runnable {
    private final SessionContentV3Activity_ activity;

    SessionContentEndRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSubmitResult();
    }
}
