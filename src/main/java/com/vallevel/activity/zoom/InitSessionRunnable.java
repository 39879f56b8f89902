/*
 * Holds the activity given at construction and calls its finishSubmit each time run executes.
 */
package com.vallevel.activity.zoom;

/**
 * Posted to run finishSubmit.
 */
class InitSessionRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    InitSessionRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finishSubmit();
    }
}
