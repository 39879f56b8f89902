/*
 * Runnable that sets the activity's blocked flag, which is true only when the captured text is
 * exactly "2" (null gives false). It then posts a re-check of the question to the UI thread, which
 * reads the flag just written.
 */
package com.vallevel.activity;

class SessionContentLoadRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final String text;

    SessionContentLoadRunnable(SessionContentV3Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.blocked = "2".equals(this.text);
        this.activity.runOnUiThread(new SessionContentBringRunnable(this));
    }
}
