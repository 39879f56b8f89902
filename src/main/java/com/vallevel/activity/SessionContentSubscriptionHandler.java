/*
 * Handles a two-string hub event whose first string becomes the activity's new hub group; the
 * second is not read.
 */
package com.vallevel.activity;

import com.github.signalr4j.client.hubs.SubscriptionHandler2;

class SessionContentSubscriptionHandler
    implements SubscriptionHandler2<String, String>
{

    SessionContentSubscriptionHandler(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void run(String s, String s1)
    {
        // Sketch actions are saved under the old hubGroup before it is replaced.
        activity.mPVPaintSketch.saveActions(activity.sessionProfile.getId(), activity.sessionId, activity.hubGroup);
        // Computed before the assignment, so the flag is isSmallerNumber of the new group against
        // the previous one; the UI refresh runnable receives it.
        boolean flag = activity.isSmallerNumber(s, activity.hubGroup);
        activity.hubGroup = s;
        activity.runOnUiThread(new SessionContentRefreshRunnable(this, flag));
    }

    final SessionContentV3Activity activity;
}
