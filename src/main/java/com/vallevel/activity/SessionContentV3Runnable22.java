/*
 * Runnable that holds a string captured at construction and, when run, passes it to
 * SessionContentV3Activity_.access$15300 with the activity.
 */
package com.vallevel.activity;

class SessionContentV3Runnable22 implements Runnable {
    final SessionContentV3Activity_ activity;
    final String text;

    SessionContentV3Runnable22(SessionContentV3Activity_ sessionContentV3Activity_, String str) {
        this.activity = sessionContentV3Activity_;
        this.text = str;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$15300(this.activity, this.text);
    }
}
