package com.vallevel.activity;

/**
 * Posted task that calls the base interactive start routine.
 */
class SessionContentStartRunnable
    implements Runnable
{

    final SessionContentV3Activity_ activity;

    SessionContentStartRunnable(SessionContentV3Activity_ activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        SessionContentV3Activity_.access$7700(activity);
    }
}
