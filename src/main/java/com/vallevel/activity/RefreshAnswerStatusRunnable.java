package com.vallevel.activity;

/**
 * Runs the base submitRecords body on the UI thread through the activity's accessor.
 */
class RefreshAnswerStatusRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    /**
     * Keeps the activity until run; the thread it is posted to decides when the call happens.
     */
    RefreshAnswerStatusRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$16200(this.activity);
    }
}
