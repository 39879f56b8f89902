/*
 * A Runnable storing an activity and a boolean flag; when run, it hands both to
 * SessionContentV3Activity_.access$14300.
 */
package com.vallevel.activity;

class SessionContentRunnable3 implements Runnable {
    final boolean flag;

    final SessionContentV3Activity_ activity;

    SessionContentRunnable3(SessionContentV3Activity_ activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$14300(SessionContentRunnable3.this.activity, SessionContentRunnable3.this.flag);
    }
}
