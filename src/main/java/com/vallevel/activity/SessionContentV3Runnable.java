/*
 * Holds a SessionContentV3Activity_ so that running this Runnable later calls
 * SessionContentV3Activity_.access$16700 on it with no other arguments.
 */
package com.vallevel.activity;

class SessionContentV3Runnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentV3Runnable(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$16700(this.activity);
    }
}
