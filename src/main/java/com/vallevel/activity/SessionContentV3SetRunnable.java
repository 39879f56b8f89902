/*
 * Runnable that captures a flag and a text and, on run(), passes them with the activity to
 * SessionContentV3Activity_.access$13500.
 */
package com.vallevel.activity;

class SessionContentV3SetRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final String text;

    SessionContentV3SetRunnable(SessionContentV3Activity_ sessionContentV3Activity_, boolean flag, String text) {
        this.activity = sessionContentV3Activity_;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$13500(this.activity, this.flag, this.text);
    }
}
