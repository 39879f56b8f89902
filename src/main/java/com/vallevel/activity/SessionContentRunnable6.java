/*
 * Runnable that, when run, calls SessionContentV3Activity_.access$17000 with the activity passed
 * to its constructor.
 */
package com.vallevel.activity;

class SessionContentRunnable6
    implements Runnable
{

    SessionContentRunnable6(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    @Override
    public void run()
    {
        SessionContentV3Activity_.access$17000(activity);
    }

    final SessionContentV3Activity_ activity;
}
