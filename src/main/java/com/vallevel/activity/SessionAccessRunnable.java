/*
 * Runnable that, when run, passes its stored activity and boolean, both fixed at construction, to
 * SessionContentV3Activity_.access$15400.
 */
package com.vallevel.activity;

class SessionAccessRunnable
        implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;

    SessionAccessRunnable(SessionContentV3Activity_ activity, boolean flag){

        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$15400(activity, flag);
    }
}
