/*
 * Runnable that calls the static access$16700 helper on the captured activity whenever it is run.
 */
package com.vallevel.activity;

class SessionContentReloadRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentReloadRunnable(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$16700(this.activity);
    }
}
