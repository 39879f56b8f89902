package com.vallevel.activity;

/**
 * Runs the base reportMessage body on the UI thread with the message given when it was built.
 */
class ReportMessageRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    /**
     * Kept with the task, so the message given at post time is the one shown.
     */
    final String message;

    ReportMessageRunnable(SessionContentV3Activity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$11900(this.activity, this.message);
    }
}
