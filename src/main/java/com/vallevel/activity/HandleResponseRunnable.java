package com.vallevel.activity;

/**
 * Runs the base playAnswerFeedback body on the UI thread with the values given when it was built.
 */
class HandleResponseRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    /**
     * Captured when the task is built, so later changes in the activity do not affect this run.
     */
    final Object response;
    final boolean success;

    HandleResponseRunnable(SessionContentV3Activity_ activity, Object response, boolean success) {
        this.activity = activity;
        this.response = response;
        this.success = success;
    }

    @Override
    public void run() {
        // access$11700 is the static bridge that reaches the base body from this class.
        SessionContentV3Activity_.access$11700(this.activity, this.response, this.success);
    }
}
