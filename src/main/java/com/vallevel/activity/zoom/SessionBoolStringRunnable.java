/*
 * Captures a success flag and text and passes them to showDownloadResult when run, so whatever
 * executes the Runnable decides when the call happens.
 */
package com.vallevel.activity.zoom;

class SessionBoolStringRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final String text;

    SessionBoolStringRunnable(SessionContentV3Activity_ activity, boolean flag, String text) {
        this.activity = activity;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.showDownloadResult(flag, text);
    }
}
