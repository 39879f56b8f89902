package com.vallevel.activity;

/**
 * Runs the base submitSoundRecord2 body on the UI thread through the activity's accessor.
 */
class ResetRecordViewRunnable implements Runnable {
    /**
     * The task holds the activity until it has run.
     */
    final SessionContentV3Activity_ activity;

    ResetRecordViewRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$15600(this.activity);
    }
}
