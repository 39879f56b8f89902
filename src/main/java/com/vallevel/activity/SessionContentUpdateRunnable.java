/*
 * Defers a web view client update: run() hands the activity, the ContentWebViewClient and the
 * message string, unchanged since construction, to SessionContentV3Activity_.access$10700 on
 * whichever thread executes it.
 */
package com.vallevel.activity;

class SessionContentUpdateRunnable
    implements Runnable
{

    SessionContentUpdateRunnable(SessionContentV3Activity_ sessioncontentv3activity_, com.vallevel.activity.SessionContentV3Activity.ContentWebViewClient contentwebviewclient, String s)
    {
        activity = sessioncontentv3activity_;
        callback = contentwebviewclient;
        message = s;
    }

    @Override
    public void run()
    {
        SessionContentV3Activity_.access$10700(activity, callback, message);
    }

    final com.vallevel.activity.SessionContentV3Activity.ContentWebViewClient callback;
    final SessionContentV3Activity_ activity;
    final String message;
}
