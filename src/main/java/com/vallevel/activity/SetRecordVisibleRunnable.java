package com.vallevel.activity;

/**
 * Runs the base setPaintMode2 body on the UI thread with the flag given when it was built.
 */
class SetRecordVisibleRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    /**
     * Kept with the task, so the flag given at post time is the one applied.
     */
    final boolean visible;

    SetRecordVisibleRunnable(SessionContentV3Activity_ activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$15100(this.activity, this.visible);
    }
}
