/*
 * Runnable that advances the session by calling goNext on the captured activity each time it runs.
 */
package com.vallevel.activity.zoom;

class GoNextRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    GoNextRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.goNext();
    }
}
