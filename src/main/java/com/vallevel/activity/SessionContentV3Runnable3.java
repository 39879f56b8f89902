/*
 * Runnable that, when run, calls SessionContentV3Activity_.access$16000 for the activity it holds.
 */
package com.vallevel.activity;

class SessionContentV3Runnable3 implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentV3Runnable3(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$16000(this.activity);
    }
}
