/*
 * Routes result-dialog events to the session-content activity: dismissal exits the session, and
 * the other two events act only when their session id matches the activity's, ignoring case.
 */
package com.vallevel.activity;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.SessionResultDialog.Callback;

class SessionContentEventListener implements Callback {
    final SessionContentV3Activity activity;
    SessionContentEventListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.exitSession();
    }


    @Override
    public void onAnswersCleared(String sessionId) {
        if (activity.sessionId.equalsIgnoreCase(sessionId)) {
            activity.refreshContents();
        }
    }

    @Override
    public void onSubmitSuccess(String sessionId) {
        if (activity.sessionId.equalsIgnoreCase(sessionId)){
            // The results screen is started before the session exits, with the activity's session
            // id, profile id and portrait flag.
            ActivityStart.StartSessionResultsActivity(activity, activity.sessionId, activity.sessionProfile.getId(), activity.portrait);
            activity.exitSession();
        }
    }
}
