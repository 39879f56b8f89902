/*
 * Runnable that calls the static access$17000 helper on the captured activity each time it is run.
 */
package com.vallevel.activity;

class SessionContentUpdateRunnable2 implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentUpdateRunnable2(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$17000(this.activity);
    }
}
