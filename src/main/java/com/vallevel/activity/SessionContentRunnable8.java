/*
 * Runnable that, when run, calls the activity's static access$14400 helper with the captured
 * activity.
 */
package com.vallevel.activity;

class SessionContentRunnable8 implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentRunnable8(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$14400(this.activity);
    }
}
