/*
 * Runnable that calls the static access$15200 helper on the captured activity each time it runs.
 */
package com.vallevel.activity;

class SessionContentAccessRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentAccessRunnable(SessionContentV3Activity_ sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$15200(this.activity);
    }
}
