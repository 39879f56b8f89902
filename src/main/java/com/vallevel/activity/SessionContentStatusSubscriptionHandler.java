/*
 * Receives a three-string hub event and ignores all three arguments; it only posts
 * SessionContentPostAnimationRunnable to the activity's UI thread, so the view changes run there.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.hubs.SubscriptionHandler3;

class SessionContentStatusSubscriptionHandler
    implements SubscriptionHandler3<String, String, String>
{

    SessionContentStatusSubscriptionHandler(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void run(String s, String s1, String s2)
    {
        activity.runOnUiThread(new SessionContentPostAnimationRunnable(this));
    }

    final SessionContentV3Activity activity;
}
