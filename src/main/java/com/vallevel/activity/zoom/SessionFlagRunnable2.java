/*
 * Runnable that applies the boolean captured at construction to the activity through setPaintMode
 * when run.
 */
package com.vallevel.activity.zoom;

class SessionFlagRunnable2 implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;

    SessionFlagRunnable2(SessionContentV3Activity_ activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public void run() {
        this.activity.setPaintMode(this.flag);
    }
}
