/*
 * Runnable that captures an activity and a boolean and, when run, passes both to the activity's
 * static access$13000 helper.
 */
package com.vallevel.activity;

class SessionContentAnimRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;

    SessionContentAnimRunnable(SessionContentV3Activity_ activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$13000(this.activity, this.flag);
    }
}
