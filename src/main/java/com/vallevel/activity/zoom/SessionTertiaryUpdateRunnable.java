/*
 * Runnable that calls refreshFillBlankStatus on the captured activity each time it runs.
 */
package com.vallevel.activity.zoom;

class SessionTertiaryUpdateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionTertiaryUpdateRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshFillBlankStatus();
    }
}
