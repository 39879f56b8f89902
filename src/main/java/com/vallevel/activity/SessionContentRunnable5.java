/*
 * Runnable that passes its stored activity to SessionContentV3Activity_.access$17000 when run.
 */
package com.vallevel.activity;

class SessionContentRunnable5
    implements Runnable
{

    final SessionContentV3Activity_ activity;

    SessionContentRunnable5(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$17000(activity);
    }

}
